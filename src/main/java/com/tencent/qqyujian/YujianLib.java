/*
 * Bridges Java to a native library: the constructor loads one of three native libraries chosen by
 * a flag, the setters store the activity and view in static fields, and init adds an EditText to
 * that activity.
 */
package com.tencent.qqyujian;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.qqnbguc.uc.ActivityMain;
import com.tencent.qqnbguc.uc.YujianView;

public class YujianLib
{
	public final static boolean MY_NEED_STL = false;

	/**
	 * Static, so shared by every YujianLib instance; only init assigns it.
	 */
	public static EditText s_textField = null;
	public static View s_textFieldView = null;
	public static YujianView s_yjView = null;
	public static ActivityMain s_yjActivity = null;

	public static final int Touch_Pinch_ScaleUp = 10;
	public static final int Touch_Pinch_ScaleDown = 11;
	public static final int TOUCH_GOBACK = 12;

	/**
	 * Flag 0 or 2 loads yujianuc, 1 loads yujianbuc, and any other value loads yujiansuc.
	 */
	public YujianLib(int nFlag)
	{
		// load libraries
		if (nFlag == 0 || nFlag == 2)
			System.loadLibrary("yujianuc");
		else if (nFlag == 1)
			System.loadLibrary("yujianbuc");
		else
			System.loadLibrary("yujiansuc");
	}

	public void setYujianActivity(ActivityMain activity)
	{
		s_yjActivity = activity;
	}

	public void setYujianView(YujianView yjView)
	{
		s_yjView = yjView;
	}

	public void init(RelativeLayout.LayoutParams layoutParams)
	{
		// Both setters must run before init, or init does nothing and s_textField stays null.
		if (s_yjActivity != null && s_yjView != null)
		{
			s_textField = new EditText(s_yjActivity);
			
			s_yjActivity.addContentView(s_textField, layoutParams);
		}
	}

	public native void cpEntryCallback(String json);

	public native void gameFrame();
	public native void gameStartup(int width, int height, float scaleX, float scaleY);
	public native void gameResume();
	public native void gamePause();
	public native void gameEnd();
	public native void motionEvent(long time, int action, float x, float y,
			float pressure, float size, int deviceId);
	public native void textChanged();
}
