/*
 * Stand-in for the UC game SDK, a sign-in and billing service that no registry here serves. It
 * answers at once: login gives a fresh session id once initialised, pay answers unpaid, and the
 * float button is a plain view with a word on it.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {

	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean initialised = false;
	private UCOrientation orientation;
	private UCCallbackListener<String> logoutListener;
	private String sid = null;
	private TextView floatButton = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** The calls that need a context and a listener. */
	private static void check(Object context, Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		if (context == null)
			throw new IllegalArgumentException("no context");
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo params,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(context, listener);
		initialised = true;
		listener.callback(0, "init ok");
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		logoutListener = listener;
	}

	public void login(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(context, listener);
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(context, listener);
		listener.callback(-500, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(activity, listener);
		destoryFloatButton(activity);
		floatButton = new TextView(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** x and y are percentages of the free room across and down. */
	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		if (floatButton == null)
			return;
		View parent = (View) floatButton.getParent();
		floatButton.setX((float) (x / 100 * (parent.getWidth() - floatButton.getWidth())));
		floatButton.setY((float) (y / 100 * (parent.getHeight() - floatButton.getHeight())));
		floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null && floatButton.getParent() != null)
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
		floatButton = null;
	}
}
