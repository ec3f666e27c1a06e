/*
 * Receives SDK results as a callback type code and an integer parameter.
 */
package com.tencent.qqnbguc.uc.cp;

public interface CPEntrySDKObserver {
	
	void cpEntrySDKAsyncCallback(int callbackType, int param);
	
	void cpEntrySDKCallback(int callbackType, int param);
}
