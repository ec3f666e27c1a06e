package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.uc.gamesdk.UCGameSDK;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkTest extends EngineTestBase {

	private static final String PAY = "{\"opertype\":6,\"roleid\":7,\"rolename\":\"hero\",\"level\":3,"
			+ "\"amount\":10,\"callback\":\"cb\"}";

	@Test
	public void loginGivesEngineTheSid() {
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":2,\"statuscode\":0,\"sid\":\""
				+ UCGameSDK.defaultSDK().getSid() + "\"}"), calls);
	}

	@Test
	public void failedLoginAlertsAndSendsNothing() {
		UCGameSDK.defaultSDK().setNextLoginCode(-20);
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		assertEquals(Collections.emptyList(), calls);
		assertEquals("login fail!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void payIsUnpaidUnlessOrderSet() {
		ActivityMain.handleCPEntryCommand(PAY);
		UCGameSDK.defaultSDK().setPaidOrder("order-1", 3, "card");
		ActivityMain.handleCPEntryCommand(PAY);
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":4,\"statuscode\":-500}",
				"cpEntryCallback {\"opertype\":4,\"statuscode\":0,\"orderid\":\"order-1\",\"orderamount\":10,"
						+ "\"payway\":3,\"paywayname\":\"card\"}"), calls);
	}

	@Test
	public void floatButtonShowsAndHidesAfterLogin() {
		ActivityMain.handleCPEntryCommand("{\"opertype\":2}");
		ActivityMain.handleCPEntryCommand("{\"opertype\":3,\"shown\":1}");
		ActivityMain.loginSucessNotify();
		idle();
		View button = UCGameSDK.defaultSDK().getFloatButton();
		assertEquals(View.VISIBLE, button.getVisibility());
		ActivityMain.handleCPEntryCommand("{\"opertype\":3,\"shown\":0}");
		idle();
		assertEquals(View.GONE, button.getVisibility());
		controller.pause().stop().destroy();
		assertNull(button.getParent());
	}

	@Test
	public void sdkLogoutReachesEngine() {
		UCGameSDK.defaultSDK().logout();
		assertEquals(Arrays.asList("cpEntryCallback {\"opertype\":3,\"statuscode\":0}"), calls);
	}

	@Test(expected = RuntimeException.class)
	public void commandWithoutOpertypeThrows() {
		ActivityMain.handleCPEntryCommand("{\"shown\":1}");
	}
}
