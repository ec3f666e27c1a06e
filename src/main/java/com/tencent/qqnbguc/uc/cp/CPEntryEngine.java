/*
 * Lazily created singleton that routes game requests to the SDK handler built by
 * CPEntrySDKHandler.createHandler. Each operation method stores its operation code in _oper before
 * calling the handler, so callback code can ask operType which request was last started.
 * parseCPEntryCommand is the JSON entry point: it reads the opertype key, dispatches login, pay or
 * float-button visibility, and ignores other codes. The application context, current activity and
 * pay info are plain holders that other code sets and reads.
 */
package com.tencent.qqnbguc.uc.cp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CPEntryEngine implements CPEntryCommonKey{
	
	private static CPEntryEngine instance = null;
	
	private int _oper;
	
	private Context _applicationContext;
	
	private Activity _curActivity;
	
	private CPEntrySDKHandler _sdkHandler;
	
	private CPEntryPayInfo _payInfo;
	
	public CPEntryEngine() {
		_sdkHandler = null;
		_applicationContext = null;
		_curActivity = null;
		_oper = CPENTRYOPERTYPE_NONE;
		_payInfo = null;
	}	
	
	/**
	 * The first call builds the instance and its handler, and later calls return the same object.
	 */
	public static CPEntryEngine getInstance() {
		if (instance == null) {
			instance = new CPEntryEngine();
			instance.init();
		}
		
		return instance;
	}	
	
	/**
	 * The handler stays null when the configured SDK type is unsupported, and every operation
	 * method checks for that.
	 */
	private void init() {
		if (_sdkHandler == null) {
			_sdkHandler = CPEntrySDKHandler.createHandler();
		}
	}
	
	public final Context applicationContext() {
		return _applicationContext;
	}
	
	public void setApplicationContext(Context context) {
		_applicationContext = context;
	}
	
	public final Activity curActivity() {
		return _curActivity;
	}
	
	public void setCurActivity(Activity activity) {
		_curActivity = activity;
	}
	
	public void destoryFloatBtn() {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_DESTROYFLOATBTN;
			_sdkHandler.doCPSDKDestroyFloatBtn();
		}
	}
	
	public String getCPSDKSid() {
		return _sdkHandler != null ? _sdkHandler.doCPSDKGetSID() : null;
	}
	
	public void initSDK() {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_INIT;
			_sdkHandler.doCPSDKInit();
		}
	}
	
	public void layoutFloatBtn() {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_LAYOUTFLOATBTN;
			_sdkHandler.doCPSDKLayoutFloatBtn();
		}
	}
	
	public void loginSDK() {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_LOGIN;
			_sdkHandler.doCPSDKLogin();
		}
	}
	
	public int operType() {
		return _oper;
	}
	
	/**
	 * Example: {"opertype":2} calls loginSDK, while {"opertype":3,"shown":1} passes 1 to the
	 * observer as an async float-button callback instead of calling showFloatBtn.
	 */
	public void parseCPEntryCommand(String param) {
		int opertype;
		Log.d("parseCPEntryCommand", param);
		
		try {
			JSONObject jo = new JSONObject(param);
			if (jo != null) {
				opertype = jo.getInt(CPEntryCommonKey.CP_ENTRY_KEY_OPERTYPE);
				switch (opertype) {
				case CPEntryCommonKey.CPENTRYOPERTYPE_LOGIN:
					loginSDK();
					break;
				case CPEntryCommonKey.CPENTRYOPERTYPE_PAY:
					CPEntryPayInfo payInfo = new CPEntryPayInfo();
					// A pay command must carry all five keys, and a missing or mistyped key throws
					// JSONException; the amount is read with getInt, so 9.9 arrives as 9.
					payInfo.roleId = jo.getInt(CPEntryCommonKey.CP_ENTRY_KEY_ROLEID);
					payInfo.roleName = jo.getString(CPEntryCommonKey.CP_ENTRY_KEY_ROLENAME);
					payInfo.level = jo.getInt(CPEntryCommonKey.CP_ENTRY_KEY_LEVEL);
					payInfo.amount = jo.getInt(CPEntryCommonKey.CP_ENTRY_KEY_AMOUNT);
					payInfo.callback = jo.getString(CPEntryCommonKey.CP_ENTRY_KEY_CALLBACK);
					paySDK(payInfo);
					break;
				case CPEntryCommonKey.CPENTRYOPERTYPE_SHOWFLOATBTN:
					int shown = jo.getInt(CPEntryCommonKey.CP_ENTRY_KEY_SHOWN);
					if (_sdkHandler != null) {
						_sdkHandler.asyncNotifyObserver(CPEntryCommonKey.CPENTRYSDK_CALLBACKTYPE_ASYNC_SHOWFLOATBTN, shown);
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// After logging, a malformed command reaches the caller as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
	
	public final CPEntryPayInfo payInfo() {
		return _payInfo;
	}
	
	/**
	 * The pay info is not stored here, so payInfo() returns only what setPayInfo set.
	 */
	public void paySDK(CPEntryPayInfo payInfo) {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_PAY;
			_sdkHandler.doCPSDKPay(payInfo);
		}
	}
	
	public void setObserver(CPEntrySDKObserver observer) {
		if (_sdkHandler != null) {
			_sdkHandler.setObserver(observer);
		}
	}
	
	public void setPayInfo(CPEntryPayInfo payInfo) {
		_payInfo = payInfo;
	}
	
	public void showFloatBtn(boolean show) {
		if (_sdkHandler != null) {
			_oper = CPENTRYOPERTYPE_SHOWFLOATBTN;
			_sdkHandler.doCPSDKShowFloatBtn(show);
		}
	}
}
