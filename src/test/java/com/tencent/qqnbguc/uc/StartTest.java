/*
 * Launches ActivityMain from the package's launcher intent on an 800x480 landscape configuration
 * and checks how the host settings pick the screen type and design size.
 */
package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game as Android does, through the manifest's launcher; the engine stand-in prints each call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {

	private ActivityMain launch() {
		// Uses the launch intent the package manager resolves from the manifest rather than a bare
		// intent.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tencent.qqnbguc.uc");
		return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
	}

	@Test
	public void startsWithScreenTypeFromDisplay() {
		ActivityMain activity = launch();
		GameApplication app = (GameApplication) activity.getApplication();
		// The bundled settings give hostdir "dyn"; with it, the 800x480 display is expected as
		// screen type 2 and a design width of 800.
		assertEquals("dyn", app.getProperty("hostdir"));
		assertEquals(2, app.getScreenType());
		assertEquals(800, (int) ReflectionHelpers.getField(activity.mYujianView, "resWidth"));
		// The text field starts hidden, and a first surface change and frame at the display size
		// run without error.
		assertEquals(View.GONE, ActivityMain.s_textField.getVisibility());
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity.mYujianView, "mRenderer");
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
	}

	@Test
	public void fixedHostdirGivesBigDesign() {
		((GameApplication) RuntimeEnvironment.getApplication()).setProperty("hostdir", "resb");
		// The property is set on the shared application before launch, so a fixed "resb" overrides
		// the bundled value and yields screen type 1 with a 960x640 design.
		ActivityMain activity = launch();
		assertEquals(1, ((GameApplication) activity.getApplication()).getScreenType());
		assertEquals(960, (int) ReflectionHelpers.getField(activity.mYujianView, "resWidth"));
		assertEquals(640, (int) ReflectionHelpers.getField(activity.mYujianView, "resHeight"));
	}
}
