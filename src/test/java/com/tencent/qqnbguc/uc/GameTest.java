/*
 * Drives ActivityMain through EngineTestBase and checks, from the recorded call list and the
 * views, how several kinds of work reach or follow the engine. These are the renderer, touch and
 * key input, the floating text field, web pages, asset descriptors and the process bridges.
 */
package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.tencent.qqyujian.YujianLib;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

public class GameTest extends EngineTestBase {

	/**
	 * Builds a single-pointer event at time 0 with no meta state; x and y are surface pixels,
	 * before any scaling.
	 */
	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/**
	 * Builds a two-pointer move with ids 0 and 1: the first pointer sits at (0,0) and the second
	 * at (gap,0), so gap is the distance between the fingers.
	 */
	private static MotionEvent twoFingers(float gap) {
		PointerCoords first = new PointerCoords();
		PointerCoords second = new PointerCoords();
		second.x = gap;
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, new int[] { 0, 1 },
				new PointerCoords[] { first, second }, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void engineStartsOnceOnLandscapeSurfaceAndEndsWithActivity() {
		GLSurfaceView.Renderer renderer = renderer();
		// 320x470 is taller than wide; the test expects no engine call from it or from the frame
		// that follows.
		renderer.onSurfaceChanged(null, 320, 470);
		renderer.onDrawFrame(null);
		assertTrue(calls.isEmpty());
		// 960x640 starts the engine once at 480x320 with a scale of 2.0 on each axis (960/480,
		// 640/320); the repeated change on the next line adds no second gameStartup.
		renderer.onSurfaceChanged(null, 960, 640);
		renderer.onSurfaceChanged(null, 960, 640);
		renderer.onDrawFrame(null);
		// A new surface after the start is recorded as gameResume, followed by the next gameFrame.
		renderer.onSurfaceCreated(null, null);
		renderer.onDrawFrame(null);
		// Tearing the activity down gives gamePause and then gameEnd, closing the expected list.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("gameStartup 480 320 2.0 2.0", "gameFrame", "gameResume", "gameFrame",
				"gamePause", "gameEnd"), calls);
	}

	@Test
	public void inputReachesEngine() {
		// Starts the engine so touches are scaled, then drops gameStartup from the list.
		renderer().onSurfaceChanged(null, 960, 640);
		calls.clear();
		YujianView view = activity.mYujianView;
		// Expected as motionEvent 0 at 50.0, 30.0: each coordinate is halved by the 2.0 scale.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 60));
		// The three moves widen the finger gap from 100 to 300 and narrow it back. With the back
		// key below, they account for the action codes 2, 10, 11 and 12, all at 0.0, 0.0, in the
		// expected list.
		view.dispatchTouchEvent(twoFingers(100));
		view.dispatchTouchEvent(twoFingers(300));
		view.dispatchTouchEvent(twoFingers(100));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// While the text field is shown, the later touch up is expected to arrive only as
		// textChanged, not as a motion event.
		ActivityMain.setEditorVisibility(true);
		idle();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
		assertEquals(Arrays.asList("motionEvent 0 50.0 30.0", "motionEvent 2 0.0 0.0", "motionEvent 10 0.0 0.0",
				"motionEvent 11 0.0 0.0", "motionEvent 12 0.0 0.0", "textChanged"), calls);
	}

	@Test
	public void textFieldFollowsEngine() {
		// Extent 100,50,200,40 is expected as margins 90,45 and a size of 210x50, with a text size
		// of 20.
		ActivityMain.setEditorExtent(100, 50, 200, 40);
		ActivityMain.setEditorVisibility(true);
		ActivityMain.setEditorTextColor(0xFF00FF00);
		// A max length of 3 trims "abcdef" to "abc" in getEditorText.
		ActivityMain.setEditorMaxLength(3);
		ActivityMain.setEditorInputMode(1);
		// Input mode 1 with password on gives the number class plus the password variation.
		// Turning password off later keeps only the number class and drops the password
		// transformation.
		ActivityMain.setEditorPassword(true);
		ActivityMain.setEditorText("abcdef");
		idle();
		MyEditText field = ActivityMain.s_textField;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) field.getLayoutParams();
		assertEquals(Arrays.asList(90, 45, 210, 50), Arrays.asList(params.leftMargin, params.topMargin,
				params.width, params.height));
		assertEquals(20f, field.getTextSize(), 0);
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals(0xFF00FF00, field.getCurrentTextColor());
		assertEquals("abc", ActivityMain.getEditorText());
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
		ActivityMain.setEditorPassword(false);
		ActivityMain.setEditorVisibility(false);
		idle();
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(View.GONE, field.getVisibility());
		// Mode 2 switches the field to plain text input.
		ActivityMain.setEditorInputMode(2);
		idle();
		assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
		// Finishing the edit with the done action reports exactly one textChanged to the engine.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("textChanged"), calls);
	}

	@Test
	public void meizuPhonesKeepTextInput() {
		// With the build model set to "M9" before a new activity is built, input mode 1 is
		// expected to stay plain text rather than become number input.
		ShadowBuild.setModel("M9");
		activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ActivityMain.setEditorInputMode(1);
		idle();
		assertEquals(InputType.TYPE_CLASS_TEXT, ActivityMain.s_textField.getInputType());
	}

	@Test
	public void webPagesOpen() {
		// openUrl hands the address to an ACTION_VIEW intent; openWebView instead starts an
		// activity that loads the page in its own web view.
		ActivityMain.openUrl("http://127.0.0.1/news");
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());
		ActivityMain.openWebView("http://127.0.0.1/pay");
		idle();
		Intent web = shadowOf(activity).getNextStartedActivity();
		TenpayActivity tenpay = Robolectric.buildActivity(TenpayActivity.class, web).setup().get();
		assertEquals("http://127.0.0.1/pay", shadowOf(tenpay._webView).getLastLoadedUrl());
		// Finishing the page load hides the progress view as INVISIBLE.
		shadowOf(tenpay._webView).getWebViewClient().onPageFinished(tenpay._webView, "http://127.0.0.1/pay");
		assertEquals(View.INVISIBLE, tenpay._progress.getVisibility());
		// A release near the left edge keeps the page open; one 5 pixels from the right edge
		// finishes the activity.
		int width = tenpay.getWindowManager().getDefaultDisplay().getWidth();
		tenpay.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
		assertFalse(tenpay.isFinishing());
		tenpay.onTouchEvent(touch(MotionEvent.ACTION_UP, width - 5, 10));
		assertTrue(tenpay.isFinishing());
	}

	@Test
	public void soundEffectsMapToJetAssets() {
		AssetFD fd = ActivityMain.openAssetFileFD("sound/x.mp3");
		assertNotNull(fd.descriptor);
		// The descriptor for "sound/x.mp3" has a length of 13, and a missing asset gives null
		// rather than an exception.
		assertEquals(13, fd.len);
		assertNull(ActivityMain.openAssetFileFD("sound/none.mp3"));
	}

	@Test
	public void smallBridges() {
		// getSDPath is the external storage path with a trailing slash.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", ActivityMain.getSDPath());
		assertFalse(ActivityMain.isMeizuPhone());
		// Initialising an engine object attaches the shared text field to a parent view.
		new YujianLib(0).init(new RelativeLayout.LayoutParams(10, 10));
		assertNotNull(YujianLib.s_textField.getParent());
		// terminateProcess clears the started flag and kills the current process.
		ActivityMain.terminateProcess();
		assertFalse(activity._gameStarted);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
