/*
 * Replaces the engine's native entry points under Robolectric and appends one text line per call
 * to a static list that tests compare in order.
 */
package com.tencent.qqnbguc.uc;

import com.tencent.qqyujian.YujianLib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records each call that reaches the engine, in the stand-in's words. */
@Implements(YujianLib.class)
public class ShadowYujianLib {

	/**
	 * Static, so it outlives each test; EngineTestBase clears it before every start.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected void cpEntryCallback(String json) {
		calls.add("cpEntryCallback " + json);
	}

	@Implementation
	protected void gameFrame() {
		calls.add("gameFrame");
	}

	@Implementation
	protected void gameStartup(int width, int height, float scaleX, float scaleY) {
		calls.add("gameStartup " + width + " " + height + " " + scaleX + " " + scaleY);
	}

	@Implementation
	protected void gameResume() {
		calls.add("gameResume");
	}

	@Implementation
	protected void gamePause() {
		calls.add("gamePause");
	}

	@Implementation
	protected void gameEnd() {
		calls.add("gameEnd");
	}

	@Implementation
	protected void motionEvent(long time, int action, float x, float y, float pressure, float size, int deviceId) {
		// Keeps only the action and coordinates; time, pressure, size and device id are dropped,
		// so expectations do not depend on them.
		calls.add("motionEvent " + action + " " + x + " " + y);
	}

	@Implementation
	protected void textChanged() {
		calls.add("textChanged");
	}
}
