package com.tencent.qqnbguc.uc;

import android.app.Application;

import com.tencent.qqnbguc.uc.cp.CPEntryEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the settings from assets/host.properties and the screen type (1 big, 2 middle, 3 small;
 * 0 until set), and starts the UC game SDK with the application.
 */
public class GameApplication extends Application {

	private Properties properties = new Properties();

	private int screenType = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			InputStream is = getAssets().open("host.properties");
			properties.load(is);
			is.close();
		} catch (IOException e) {
			Debug.log("no host.properties: " + e.getMessage());
		}
		CPEntryEngine.getInstance().setApplicationContext(this);
		CPEntryEngine.getInstance().initSDK();
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public int getScreenType() {
		return screenType;
	}

	public void setScreenType(int type) {
		screenType = type;
	}

	/**
	 * The game reports its login; the SDK's float button is laid out then.
	 */
	public void loginHall() {
		CPEntryEngine.getInstance().layoutFloatBtn();
	}
}
