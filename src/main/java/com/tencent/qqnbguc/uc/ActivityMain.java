/*
 * Runs the game inside one activity. onCreate registers this activity with the CP entry engine,
 * picks a screen tier and creates the native library, then builds a relative layout holding the
 * game view and one hidden text field. The static entry points reach the activity through the
 * static instance, so they all need onCreate to have run first. The editor, URL and float button
 * calls don't touch widgets themselves: they store their arguments in fields or in a message and
 * post a code to msgHandler, which applies the change on the handler's thread. SDK results are
 * filtered, turned into JSON and passed to the native library.
 */
package com.tencent.qqnbguc.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.qqnbguc.uc.cp.CPEntryCommonKey;
import com.tencent.qqnbguc.uc.cp.CPEntryEngine;
import com.tencent.qqnbguc.uc.cp.CPEntryPayInfo;
import com.tencent.qqnbguc.uc.cp.CPEntrySDKObserver;
import com.tencent.qqyujian.YujianLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends Activity implements CPEntrySDKObserver, CPEntryCommonKey {
	public static final String RESOURCE_FILENAME = "royalsword.big";
	
	/**
	 * Shared with msgHandler: openUrl and openWebView write it before posting, and the handler
	 * reads whatever value is present when the message runs.
	 */
	public String m_url;

	/**
	 * Message codes for msgHandler; each value selects one case in handleMessage, and arg1 or obj
	 * carries the argument where a case needs one.
	 */
	public static final int MSG_HIDE_STATIC_TEXTFIELD = 2;
	public static final int MSG_SET_TEXT_FIELD_EXTEND = 3;
	public static final int MSG_SET_TEXT_FIELD_PASSWORD = 4;
	public static final int MSG_SET_TEXT_FIELD_INPUTTYPE = 5;
	public static final int MSG_SET_TEXT_FIELD_SETTEXT = 6;
	public static final int MSG_SET_TEXT_FIELD_SETCOLOR = 7;
	public static final int MSG_SET_TEXT_FIELD_MAXLENGTH = 8;
	public static final int MSG_OPEN_URL = 9;
	public static final int MSG_OPEN_WEB_VIEW = 16;

	public static final int MSG_SHOW_STATIC_TEXTFIELD = 1;
	public static final int MSG_CP_SDK_ASYNC_NOTIFY = 17;

	/**
	 * Assigned in onCreate; the static methods use it to reach the handler, the assets and the
	 * application.
	 */
	public static ActivityMain instance = null;

	/**
	 * Rectangle stored by setEditorExtent and read by the MSG_SET_TEXT_FIELD_EXTEND case when it
	 * rebuilds the text field.
	 */
	public static int editorX;
	public static int editorY;
	public static int editorW;
	public static int editorH;

	private static RelativeLayout relLayout = null;
	private static RelativeLayout.LayoutParams relLayoutParam = null;

	/**
	 * Created hidden in onCreate and replaced by a new widget each time the extent message is
	 * handled.
	 */
	public static MyEditText s_textField = null;

	private static BackgroundPlayer m_BackgroundPlayer = null;
	private static MySmsManager m_SmsManager = null;
		
	public int m_platformVersionI = 0;

	/**
	 * Set from the default display in onCreate; 1 until then.
	 */
	public int m_screenWidth = 1;
	public int m_screenHeight = 1;
	public boolean _gameStarted = false;

	/**
	 * Left true here, so onCreate always sets the keep-screen-on window flag.
	 */
	boolean mKeepScreenOn = true;
	String mPhoneplatform = "";

	YujianView mYujianView;
	static YujianLib mYujianLib;

	private GameApplication application = null;

	public static final String SDCARD_RESOURCE_FILE_LOCATION = "/sdcard/qqlokuc";

	/**
	 * Copies an asset to a file path. An existing target is kept as is and reported as success;
	 * any failure while copying removes the partial file and returns false.
	 */
	private boolean copyFileToSD(String from, String to) {
		// 根据传入的文件名和路径创建一个对应的文件
		File to_file = new File(to);
		// 如果这个文件已经存在，则退出
		if (to_file.exists())
			return true;
		// Both streams start as null so the finally block closes only the ones that were opened.
		FileOutputStream fos = null;
		InputStream ins = null;
		try {
			fos = new FileOutputStream(to_file);
			ins = getAssets().open(from);
			byte[] buffer = new byte[1024];

			// read returns -1 only at end of stream, so each chunk of up to 1024 bytes is written
			// until then.
			int count = ins.read(buffer);
			while (count > -1) {
				fos.write(buffer, 0, count);
				count = ins.read(buffer);

			}

		} catch (Exception e) {
			to_file.delete();
			return false;
		} finally {
			// 关闭输出流
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return true;
	}
	
	/**
	 * Builds the JSON handed to the native library: opertype and statuscode always, the session id
	 * after a login with status 0, and the order fields after a pay with status 0. Returns null if
	 * JSONObject rejects a value.
	 */
	private String createCPEntryCallbackJsonStr(int opertype, int statuscode) {
		String jsonstr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("opertype", opertype);
			obj.put("statuscode", statuscode);
			// successful login
			if (opertype == CPENTRYSDK_CALLBACKTYPE_LOGIN && statuscode == 0) {
				obj.put("sid", CPEntryEngine.getInstance().getCPSDKSid());
			}
			// successful payment
			if (opertype == CPENTRYSDK_CALLBACKTYPE_PAY && statuscode == 0) {
				CPEntryPayInfo pi = CPEntryEngine.getInstance().payInfo();
				// The amount is cast to int before it is stored.
				int orderamount = (int)pi.orderAmount;
				obj.put("orderid", pi.orderId);
				obj.put("orderamount", orderamount);
				obj.put("payway", pi.payway);
				obj.put("paywayname", pi.payWayName);
 			}
			jsonstr = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonstr;
	}

	/**
	 * Applies every change posted by the static entry points; the anonymous Handler binds to the
	 * looper of the thread that constructs the activity.
	 */
	public Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Focus is requested before showSoftInput so the keyboard attaches to this field.
			case MSG_SHOW_STATIC_TEXTFIELD:
				ActivityMain.s_textField.setVisibility(View.VISIBLE);
				ActivityMain.s_textField.setFocusable(true);
				ActivityMain.s_textField.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.showSoftInput(ActivityMain.s_textField, 0);

				break;
			// Focus is dropped before hiding, and the keyboard is closed through the field's
			// window token.
			case MSG_HIDE_STATIC_TEXTFIELD:
				ActivityMain.s_textField.setFocusable(false);
				ActivityMain.s_textField.setVisibility(View.GONE);
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm2 != null)
					imm2.hideSoftInputFromWindow(ActivityMain.s_textField
							.getWindowToken(), 0);
				break;
			// Discards the old field and builds a new one, so its input type, password mode,
			// color, max length and text are not copied over and must be sent again after each
			// extent change.
			case MSG_SET_TEXT_FIELD_EXTEND:
				relLayout.removeView(ActivityMain.s_textField);

				ActivityMain.s_textField = new MyEditText(ActivityMain.instance);
				ActivityMain.s_textField.setImeOptions(EditorInfo.IME_ACTION_DONE);
				ActivityMain.s_textField
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								Debug.log("EditorAction" + actionId);
								// The Done key tells the native library the text changed;
								// returning false lets the default Done handling run as well.
								if (actionId == EditorInfo.IME_ACTION_DONE) {
									ActivityMain.mYujianLib.textChanged();
								}
								return false;
							}
						});
				// Text size is half the box height, e.g. height 40 gives size 20.
				ActivityMain.s_textField.setTextSize(ActivityMain.editorH / 2);
				// The box is 10 px wider and taller than requested and moved 10 left and 5 up;
				// e.g. extent (100, 200, 300, 40) gives a 310x50 box at margins (90, 195).
				LayoutParams params = new LayoutParams(
						ActivityMain.editorW + 10, ActivityMain.editorH + 10);
				params.leftMargin = ActivityMain.editorX - 10;
				params.topMargin = ActivityMain.editorY - 5;
				relLayout.addView(ActivityMain.s_textField, params);
				// Color 0 makes the background transparent so the game view shows through.
				ActivityMain.s_textField.setBackgroundColor(0);
				break;
			// arg1 of 1 ORs the password variation into the current type and masks characters; any
			// other value clears that bit and removes the masking.
			case MSG_SET_TEXT_FIELD_PASSWORD:
				int inputtype = ActivityMain.s_textField.getInputType();
				if (msg.arg1 == 1) {
					ActivityMain.s_textField
							.setInputType(inputtype
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ActivityMain.s_textField
							.setTransformationMethod(new PasswordTransformationMethod());
				} else {
					ActivityMain.s_textField
							.setInputType(inputtype
									& ~InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ActivityMain.s_textField.setTransformationMethod(null);
				}
				break;
			case MSG_SET_TEXT_FIELD_INPUTTYPE:
				ActivityMain.s_textField.setInputType(msg.arg1);
				break;
			case MSG_SET_TEXT_FIELD_SETTEXT:
				ActivityMain.s_textField.setText((String) msg.obj);
				break;
			case MSG_SET_TEXT_FIELD_SETCOLOR:
				ActivityMain.s_textField.setTextColor(msg.arg1);
				break;
			// setFilters replaces every existing filter with this single length limit.
			case MSG_SET_TEXT_FIELD_MAXLENGTH: {
				InputFilter[] filters = { new InputFilter.LengthFilter(msg.arg1) };
				ActivityMain.s_textField.setFilters(filters);
				break;
			}
			case MSG_OPEN_URL: {
				Intent my_intent = new Intent("android.intent.action.VIEW");
				my_intent.setData(Uri.parse(m_url));
				startActivity(my_intent);
			}break;
			case MSG_OPEN_WEB_VIEW: {
				Intent intent = new Intent(instance, TenpayActivity.class);
				intent.putExtra(TenpayActivity.KEY_TENPAY_URL, m_url); 
				startActivity(intent);
			}break;
			// Any nonzero status shows the floating button; zero hides it.
			case MSG_CP_SDK_ASYNC_NOTIFY: {
				boolean shouldShow = false;
				if (msg.arg1 != 0) {
					shouldShow = true;
				}
				CPEntryEngine.getInstance().showFloatBtn(shouldShow);
			}break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Keeps only the text between the last slash and the last dot, then opens that name plus .jet
	 * from the assets, e.g. "sound/boom.mp3" opens "boom.jet". Returns null when the asset can't
	 * be opened.
	 */
	public static AssetFD openAssetFileFD(String filename) {
		AssetFD ret = null;
		int i = filename.lastIndexOf("/");
	        int j = filename.lastIndexOf(".");
	        if(j == -1){
	            j = filename.length();
	        }
	        filename = filename.substring(i+1, j);
		Log.d("openAssetFileFD", filename+".jet");

		AssetFileDescriptor fd;
		try {
			fd = instance.getAssets().openFd(filename+".jet");
			ret = new AssetFD(fd.getFileDescriptor(), fd.getStartOffset(), fd
					.getLength());
		} catch (IOException e) {
			Log.d("openAssetFileFD error", e.getMessage());
		}
		return ret;

	}

	/**
	 * Stores the URL and posts, so the view intent is started on the handler's thread.
	 */
	public static void openUrl(String str) {
		Debug.log("call openurl");
		Debug.log(str);

		instance.m_url = str;
		instance.msgHandler.sendEmptyMessage(MSG_OPEN_URL);
	}

	public static void openWebView(String str) {
		Debug.log("call openWebview");
		Debug.log(str);
		
		instance.m_url = str;
		instance.msgHandler.sendEmptyMessage(MSG_OPEN_WEB_VIEW);
	}

	/**
	 * The music methods forward to the player created in onCreate.
	 */
	public static void playBackgroundMusic(String musicname, boolean loop) {
		Debug.log("call playBackgroundMusic");
		Debug.log(musicname);

		m_BackgroundPlayer.playMP3(musicname, loop, instance.getAssets());
	}

	public static void stopBackgroundMusic() {
		m_BackgroundPlayer.stopAndDestroyMP3();
	}

	public static void pauseBackgroundMusic() {
		m_BackgroundPlayer.pauseMP3();
	}

	public static void resumeBackgroundMusic() {
		m_BackgroundPlayer.resumeMP3();
	}

	public static void rewindBackgroundMusic() {
		m_BackgroundPlayer.seekToMP3(0);
	}

	public static boolean isBackgroundMusicPlaying() {

		return m_BackgroundPlayer.isMP3Playing();
	}

	public static float getBackgroundMusicVolume() {
		return m_BackgroundPlayer.getVolumMp3();
	}

	public static void setBackgroundMusicVolume(float volume) {
		m_BackgroundPlayer.volumeSetMP3(volume);
	}

	/**
	 * Stores the number and text in the manager and then starts it; getSmsStatus returns the
	 * manager's status.
	 */
	public static void sendSmsMessage(String number, String message) {
		Log
				.i("ActivityMain",
						"sendSmsMessage!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		m_SmsManager.setSmsInfo(number, message);
		m_SmsManager.start();
	}

	public static int getSmsStatus() {
		return m_SmsManager.getStatus();
	}

	/**
	 * Reads the field directly rather than through the handler; returns null when no field exists.
	 */
	public static String getEditorText() {
		String str = null;
		if (s_textField != null)
			str = String.valueOf(s_textField.getText());
		return str;
	}

	public static void setEditorVisibility(boolean visible) {
		if (visible) {
			instance.msgHandler.sendEmptyMessage(MSG_SHOW_STATIC_TEXTFIELD);
		} else {
			instance.msgHandler.sendEmptyMessage(MSG_HIDE_STATIC_TEXTFIELD);
		}
	}

	/**
	 * All four fields are written before the message is posted, because the handler reads them
	 * when it rebuilds the field.
	 */
	public static void setEditorExtent(int x, int y, int width, int height) {
		editorX = x;
		editorY = y;
		editorW = width;
		editorH = height;
		instance.msgHandler.sendEmptyMessage(MSG_SET_TEXT_FIELD_EXTEND);
	}

	public static void setEditorPassword(boolean b) {
		Message msg = new Message();
		msg.what = MSG_SET_TEXT_FIELD_PASSWORD;
		msg.arg1 = b ? 1 : 0;
		instance.msgHandler.sendMessage(msg);
	}

	/**
	 * Checks the model string against a fixed list, ignoring case, or checks the product name's
	 * prefix.
	 */
	public static boolean isMeizuPhone() {
		return instance.mPhoneplatform.equalsIgnoreCase("MEIZU MX")
				|| instance.mPhoneplatform.equalsIgnoreCase("M030")
				|| instance.mPhoneplatform.equalsIgnoreCase("M8")
				|| instance.mPhoneplatform.equalsIgnoreCase("M9")
				|| instance.mPhoneplatform.equalsIgnoreCase("meizu_m9")
				|| Build.PRODUCT.startsWith("meizu")
				|| Build.PRODUCT.startsWith("MEIZU");
	}

	/**
	 * Mode 0 and 2 map to text, 1 maps to number; any other mode, or a device matched by
	 * isMeizuPhone, keeps the text class set above.
	 */
	public static void setEditorInputMode(int mode) {
		Message msg = new Message();
		msg.what = MSG_SET_TEXT_FIELD_INPUTTYPE;
		msg.arg1 = InputType.TYPE_CLASS_TEXT;
		// Meizu phones always keep plain text input
		if (!isMeizuPhone()) {
			switch (mode) {
			case 0:
				msg.arg1 = InputType.TYPE_CLASS_TEXT;
				break;
			case 1:
				msg.arg1 = InputType.TYPE_CLASS_NUMBER;
				break;
			case 2:
				msg.arg1 = InputType.TYPE_CLASS_TEXT;
				break;
			}
		}
		instance.msgHandler.sendMessage(msg);
	}

	/**
	 * Posts nothing when no field exists yet.
	 */
	public static void setEditorText(String text) {
		if (s_textField != null) {
			Message msg = new Message();
			msg.what = MSG_SET_TEXT_FIELD_SETTEXT;
			msg.obj = text;
			instance.msgHandler.sendMessage(msg);
		}
	}

	/**
	 * setTextColor reads the int as ARGB, so the top byte sets alpha.
	 */
	public static void setEditorTextColor(int rrggbb) {
		Message msg = new Message();
		msg.what = MSG_SET_TEXT_FIELD_SETCOLOR;
		msg.arg1 = rrggbb;
		instance.msgHandler.sendMessage(msg);
	}

	public static void setEditorMaxLength(int max) {
		Message msg = new Message();
		msg.what = MSG_SET_TEXT_FIELD_MAXLENGTH;
		msg.arg1 = max;
		instance.msgHandler.sendMessage(msg);
	}

	/**
	 * Tier from the display's shorter side: under 480 gives 3, 480 to 639 gives 2, and 640 or more
	 * gives 1, or 2 when hostdir is unset, empty or "dyn". E.g. 720x1280 with hostdir "dyn" gives
	 * 2.
	 */
	public int getScreenType() {

		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		w = w < h ? w : h;
		String screenName = application.getProperty("hostdir");
		int t = 1;
		if (w < 320) {
			t = 3; // smallest
		} else if (w >= 320 && w < 480) { // 第一档分辨率
			t = 3; 
		} else if (w >= 480 && w < 640) {  // 第二档分辨率
			t = 2;
		} else {// 大分辨率
			t = 1;
			if(screenName == null || screenName.length() ==0 ||screenName.equals("dyn")){
				t = 2;
			}
		}

		return t;
	}

	/**
	 * The OK button only closes the dialog.
	 */
	private void showAlertDialog(String tips) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("warn").setMessage(tips)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {
					}
				});
		dialog.create().show();
	}
	
	public static void terminateProcess() {
		if (instance != null) {
			instance._gameStarted = false;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * application is assigned before getScreenType is called, because that method reads the
	 * hostdir property from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ActivityMain", "onCreate");
		super.onCreate(savedInstanceState);
		CPEntryEngine.getInstance().setCurActivity(this);
		CPEntryEngine.getInstance().setObserver(this);
		
		application = (GameApplication) getApplication();
		instance = this;
		mPhoneplatform = Build.MODEL;
		m_platformVersionI = Build.VERSION.SDK_INT;
		Log.i("ActivityMain SDCard",
				Environment.getExternalStorageDirectory().toString());
		if (mKeepScreenOn) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		m_screenWidth = display.getWidth();
		m_screenHeight = display.getHeight();

		m_BackgroundPlayer = new BackgroundPlayer();
		m_SmsManager = new MySmsManager();

		application = (GameApplication) getApplication();

		// With a dynamic or missing hostdir the library gets the measured tier; with a fixed
		// hostdir it gets 0.
		String s = application.getProperty("hostdir");
		if (s == null || s.length() == 0 || s.equals("dyn")) {
			int t =getScreenType();
			if (application.getScreenType() != t) {
				application.setScreenType(t);
				Log.e("set screentype form activity main 3", String
						.valueOf(application.getScreenType()));
			}

			mYujianLib = new YujianLib(t);
			Log.i("lib type", String.valueOf(t));
			
		} else {
			mYujianLib = new YujianLib(0);
			Log.i("lib type", "11110");
		}

		Log.i("lib loaded", "fuck");

		// Sets the application's screen type again: "resb", "res" and "ress" map to 1, 2 and 3,
		// and any other fixed value leaves it unchanged.
		String s1 = application.getProperty("hostdir");
		if (s1 == null || s1.length() == 0 || s1.equals("dyn")) {
			application.setScreenType(getScreenType());
		} else {
			// 1 = big, 2 = middle, 3 = small
			if (s1.equals("resb")) {
				application.setScreenType(1);
			}
			if (s1.equals("res")) {
				application.setScreenType(2);
			}
			if (s1.equals("ress")) {
				application.setScreenType(3);
			}
		}

		// Design size by tier: 1 gives 960x640, 2 gives 800x480, and anything else gives 480x320.
		if (mYujianView == null) {
			mYujianView = new YujianView(getApplication());
			int m_hw = 0;
			int m_hh = 0;

			if (application.getScreenType() == 1) {
				m_hw = 960;
				m_hh = 640;
			} else if (application.getScreenType() == 2) {
				m_hw = 800;
				m_hh = 480;
			} else {
				Log.e("set screentype form activity main 4", String
						.valueOf(application.getScreenType()));
				m_hw = 480;
				m_hh = 320;
			}
			mYujianView.setYujianLib(mYujianLib, m_hw, m_hh);
			mYujianLib.setYujianActivity(this);
			mYujianLib.setYujianView(mYujianView);
		}
		// Kept in the static field because the extent case in msgHandler removes and adds the text
		// field here.
		relLayout = new RelativeLayout(this);
		setContentView(relLayout);
		mYujianView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		relLayout.addView(mYujianView);

		// Starts as a 100x50 field at (100, 100) and stays hidden until the native side positions
		// and shows it.
		s_textField = new MyEditText(this);

		LayoutParams params = new LayoutParams(100, 50);
		params.leftMargin = 100;
		params.topMargin = 100;
		relLayout.addView(s_textField, params);

		s_textField.setVisibility(View.GONE);

	}

	/**
	 * The first back press goes to the native library as a go-back touch and skips super, and any
	 * exception from the library is dropped. Repeated back events and all other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				mYujianLib.motionEvent(0L, YujianLib.TOUCH_GOBACK, 0.0F, 0.0F, 0.0F, 0.0F, 0);
			} catch (Exception e) {
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Ends the native game, clears the started flag and removes the SDK's floating button.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mYujianLib.gameEnd();
		_gameStarted = false;
		CPEntryEngine.getInstance().destoryFloatBtn();
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.e("onPause", "pause");
		mYujianView.onPause();
		mYujianLib.gamePause();
	}

	/**
	 * Registers with the CP engine again so its callbacks reach the activity now in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "resume");
		if (mYujianView != null) {
			Log.e("mYujianView", "resume");
			mYujianView.onResume();
		}

		_gameStarted = true;
		CPEntryEngine.getInstance().setCurActivity(this);
		CPEntryEngine.getInstance().setObserver(this);
	}

	public View getRootView() {
		return getWindow().getDecorView().findViewById(
				android.R.id.content).getRootView();
	}

	/**
	 * Returns the external storage path with a trailing separator.
	 */
	public static String getSDPath() {
		String str = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator;
		Debug.log(str);
		return str;
	}

	@Override
	public void cpEntrySDKAsyncCallback(int operType, int statusCode) {
		// Only the float button type is handled: a nonzero status shows it and zero hides it,
		// applied on the handler's thread.
		switch (operType) {
		case CPENTRYSDK_CALLBACKTYPE_ASYNC_SHOWFLOATBTN:
			Message msg = new Message();
			msg.what = MSG_CP_SDK_ASYNC_NOTIFY;
			msg.arg1 = statusCode;
			instance.msgHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void cpEntrySDKCallback(int operType, int statusCode) {
		// Returns early unless the engine's current operation is login or pay or the event is login,
		// logout or pay, so an init failure alerts only during a login or pay operation.
		int csOperType = CPEntryEngine.getInstance().operType();
		if (csOperType != CPENTRYOPERTYPE_LOGIN && csOperType != CPENTRYOPERTYPE_PAY && 
				CPENTRYSDK_CALLBACKTYPE_PAY != operType && CPENTRYSDK_CALLBACKTYPE_LOGOUT != operType 
				&& CPENTRYSDK_CALLBACKTYPE_LOGIN != operType) {
			return;
		}
		
		boolean shouldCallback = false;
		switch (operType) {
		case CPENTRYSDK_CALLBACKTYPE_INIT:
			showAlertDialog("init fail!");
			break;
		case CPENTRYSDK_CALLBACKTYPE_LOGIN:
			// Status 0 or -600 is forwarded to the native library; any other login status shows an
			// alert.
			if (0 == statusCode || -600 == statusCode) {
				shouldCallback = true;
			} else {
				showAlertDialog("login fail!");
			}
			break;
		case CPENTRYSDK_CALLBACKTYPE_LOGOUT:
			shouldCallback = true;
			break;
		case CPENTRYSDK_CALLBACKTYPE_PAY:
			// Status 0 or -500 is forwarded; any other pay status shows an alert.
			if (0 == statusCode || -500 == statusCode) {
				shouldCallback = true;
			} else {
				showAlertDialog("pay fail!");
			}
			break;
		default:
			break;
		}
		
		// The JSON reaches the native library only when it was built and the library exists.
		if (shouldCallback) {
			String jsonstr = createCPEntryCallbackJsonStr(operType, statusCode);
			Log.d("createCPEntryCallbackJsonStr", jsonstr);
			if (jsonstr != null) {
				if (mYujianLib != null) {
					Log.d("cpEntryCallback", "start");
					mYujianLib.cpEntryCallback(jsonstr);
					Log.d("cpEntryCallback", "end");
				}
			}
		}
	}

	public static void handleCPEntryCommand(String cmd) {
		CPEntryEngine.getInstance().parseCPEntryCommand(cmd);
	}

	/**
	 * Stores the URL as the hosturl property before the download activity starts.
	 */
	public static void updateClient(String updateUrl) {
		instance.application.setProperty("hosturl", updateUrl);
		Log.i("down load ip url is ",updateUrl);		
		Intent intent = new Intent(instance, DownloadActiviy.class);		
		instance.startActivity(intent);
	}
	
	public static void loginSucessNotify() {
		instance.application.loginHall();
	}
}
