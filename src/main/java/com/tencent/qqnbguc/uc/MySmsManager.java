/*
 * Stores one number and text, sends them on start, and records STATUS_SENT or STATUS_FAILED by
 * whether the send threw.
 */
package com.tencent.qqnbguc.uc;

import android.telephony.SmsManager;

/**
 * Sends one text message at a time and tells how the last send went.
 */
public class MySmsManager {

	public static final int STATUS_NONE = 0;
	public static final int STATUS_SENT = 1;
	public static final int STATUS_FAILED = 2;

	private String number;
	private String text;
	private int status = STATUS_NONE;

	public void setSmsInfo(String number, String text) {
		this.number = number;
		this.text = text;
	}

	public void start() {
		try {
			// No sent or delivery intents are passed, so STATUS_SENT only means the call returned
			// without an exception.
			SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
			status = STATUS_SENT;
		} catch (Exception e) {
			Debug.log("sms to " + number + " failed: " + e);
			status = STATUS_FAILED;
		}
	}

	public int getStatus() {
		return status;
	}
}
