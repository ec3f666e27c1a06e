/*
 * Abstract bridge to an external login and payment SDK: subclasses implement init and each doCPSDK
 * operation, while this base class holds the observer and forwards async notifications to it.
 * createHandler is the factory the engine uses, and it builds and initializes the subclass for the
 * configured SDK type.
 */
package com.tencent.qqnbguc.uc.cp;

public abstract class CPEntrySDKHandler {
	
	protected CPEntrySDKObserver _observer;
	
	public CPEntrySDKHandler() {
		_observer = null;
	}
	
	public abstract void doCPSDKCreateFloatBtn();
	
	public abstract void doCPSDKDestroyFloatBtn();
	
	public abstract String doCPSDKGetSID();
	
	public abstract void doCPSDKInit();
	
	public abstract void doCPSDKLayoutFloatBtn();
	
	public abstract void doCPSDKLogin();
	
	public abstract void doCPSDKPay(CPEntryPayInfo payInfo);
	
	public abstract void doCPSDKShowFloatBtn(boolean show);
	
	/**
	 * Does nothing when no observer has been set.
	 */
	public void asyncNotifyObserver(int type, int param) {
		if (_observer != null) {
			_observer.cpEntrySDKAsyncCallback(type, param);
		}
	}
	
	public static CPEntrySDKHandler createHandler() {
		CPEntrySDKHandler handler = null;

		// Any type other than CPENTRYTYPE_UC leaves the handler null.
		switch (CPEntryCommonKey.CP_ENTRY_CURRENT_TYPE) {
		case CPEntryCommonKey.CPENTRYTYPE_UC:
			UCSDKConfig.changeMode();
			handler = new UCEntrySDKHandler();
			handler.init();
			break;
		default:
			break;
		}

		return handler;
	}
	
	public abstract void init();
	
	public void setObserver(CPEntrySDKObserver observer) {
		_observer = observer;
	}
}
