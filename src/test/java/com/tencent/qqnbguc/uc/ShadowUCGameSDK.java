package com.tencent.qqnbguc.uc;

import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the SDK's user: the login fails, and the pay is paid with card order "order-1". */
@Implements(UCGameSDK.class)
public class ShadowUCGameSDK {

	@Implementation
	protected void login(Context context, UCCallbackListener<String> listener) {
		listener.callback(-20, "login failed");
	}

	@Implementation
	protected void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
		listener.callback(0, new OrderInfo("order-1", info.getAmount(), 3, "card"));
	}
}
