/*
 * Sends debug text to the Android log at debug level under the tag "Yujian".
 */
package com.tencent.qqnbguc.uc;

import android.util.Log;

public class Debug {

	public static void log(String msg) {
		Log.d("Yujian", msg);
	}
}
