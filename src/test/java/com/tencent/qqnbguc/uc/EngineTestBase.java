/*
 * Starts a fresh ActivityMain before each test, with the engine's native calls replaced by
 * ShadowYujianLib. It tears the activity down afterward unless the test already did.
 */
package com.tencent.qqnbguc.uc;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** ActivityMain started by Robolectric, with the calls that reach the engine recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYujianLib.class)
public abstract class EngineTestBase {

	protected final List<String> calls = ShadowYujianLib.calls;
	protected ActivityController<ActivityMain> controller;
	protected ActivityMain activity;

	@Before
	public void startGame() {
		// The list is static and shared between tests, so it is emptied before the activity's own
		// startup calls are recorded.
		calls.clear();
		controller = Robolectric.buildActivity(ActivityMain.class).setup();
		activity = controller.get();
	}

	@After
	public void endGame() {
		// Skips teardown when a test has already destroyed the activity.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	protected static void idle() {
		// Runs the tasks posted to the main looper, such as runOnUiThread work from the static
		// bridges.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected GLSurfaceView.Renderer renderer() {
		// The renderer is read from the view's mRenderer field so tests can call the surface and
		// frame callbacks directly.
		return ReflectionHelpers.getField(activity.mYujianView, "mRenderer");
	}
}
