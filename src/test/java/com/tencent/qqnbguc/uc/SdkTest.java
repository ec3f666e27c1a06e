/*
 * Sends JSON commands through ActivityMain.handleCPEntryCommand and checks the JSON each one hands
 * back to the engine through cpEntryCallback. The tests run against the real UC game SDK class or,
 * under ShadowUCGameSDK, a failing login and a paid order. They also cover the float button after
 * login, the SDK's logout listener and a command without opertype.
 */
package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class SdkTest extends EngineTestBase {

	/**
	 * A pay command with opertype 6; its answer comes back as opertype 4, with the amount of 10
	 * echoed in the paid case.
	 */
	private static final String PAY = "{\"opertype\":6,\"roleid\":7,\"rolename\":\"hero\",\"level\":3,"
			+ "\"amount\":10,\"callback\":\"cb\"}";

	@Test
	public void loginGivesEngineTheSid() {
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		// A successful login answers opertype 2 with status 0 and the SDK's current sid.
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":2,\"statuscode\":0,\"sid\":\""
				+ UCGameSDK.defaultSDK().getSid() + "\"}"), calls);
	}

	@Test
	@Config(shadows = ShadowUCGameSDK.class)
	public void failedLoginAlertsAndSendsNothing() {
		// With the login failing, no callback reaches the engine and an alert reads "login fail!".
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		assertEquals(Collections.emptyList(), calls);
		assertEquals("login fail!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void payIsUnpaid() {
		ActivityMain.handleCPEntryCommand(PAY);
		// Without a paying SDK, the answer carries status -500 and no order fields.
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":4,\"statuscode\":-500}"), calls);
	}

	@Test
	@Config(shadows = ShadowUCGameSDK.class)
	public void paidOrderReachesEngine() {
		ActivityMain.handleCPEntryCommand(PAY);
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":4,\"statuscode\":0,\"orderid\":\"order-1\","
				+ "\"orderamount\":10,\"payway\":3,\"paywayname\":\"card\"}"), calls);
	}

	@Test
	public void floatButtonShowsAndHidesAfterLogin() {
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		// The float button, shown through opertype 3 with shown 1, is laid out after the login
		// notice and is the content view's last child.
		ActivityMain.handleCPEntryCommand("{\"opertype\":3,\"shown\":1}");
		ActivityMain.loginSucessNotify();
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View button = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, button.getVisibility());
		// shown 0 hides it as GONE, and destroying the activity detaches it.
		ActivityMain.handleCPEntryCommand("{\"opertype\":3,\"shown\":0}");
		idle();
		assertEquals(View.GONE, button.getVisibility());
		controller.pause().stop().destroy();
		assertNull(button.getParent());
	}

	@Test
	public void sdkLogoutReachesEngine() {
		// Reads the SDK's stored logout listener by reflection and fires it with code 0; the
		// engine gets opertype 3 with status 0.
		UCCallbackListener<String> logout = ReflectionHelpers.getField(UCGameSDK.defaultSDK(), "logoutListener");
		logout.callback(0, "logout");
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":3,\"statuscode\":0}"), calls);
	}

	@Test(expected = RuntimeException.class)
	public void commandWithoutOpertypeThrows() {
		// A command missing opertype is expected to fail with a RuntimeException rather than be
		// ignored.
		ActivityMain.handleCPEntryCommand("{\"shown\":1}");
	}
}
