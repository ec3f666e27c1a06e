/*
 * Builds a progress bar and a status text in code, then downloads from the "hosturl" setting into
 * the SD path on an HttpConnector thread, passing the current network type to DownloadHandler. The
 * download thread reports through downloadHandlerCallBack, which moves to the UI thread. There it
 * updates the progress, shows the failure text, finishes on cancel, or starts the package
 * installer on qqnbg.apk. The back key cancels the connector and leaves closing to the cancel
 * report.
 */
package com.tencent.qqnbguc.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqnbguc.uc.download.DownloadHandler;
import com.tencent.qqnbguc.uc.download.HttpConnector;

import java.io.File;

/**
 * Downloads the new client from the "hosturl" setting into the SD card folder and offers it for
 * install; back cancels the download.
 */
public class DownloadActiviy extends Activity {

	private ProgressBar progressBar;

	private TextView textView;

	private HttpConnector connector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Horizontal style with a max of 100, so getPercent is shown on a 0 to 100 scale.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressBar, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(this);
		textView.setText("Downloading the new client...");
		layout.addView(textView);
		setContentView(layout);

		String url = ((GameApplication) getApplication()).getProperty("hosturl");
		File dir = new File(ActivityMain.getSDPath());
		// Creates the SD folder before the handler writes into it; mkdirs returns false when the
		// folder already exists, and that result is ignored.
		dir.mkdirs();
		// The network state is read once here, before the thread starts.
		connector = new HttpConnector(new DownloadHandler(getNetState(), url, dir.getPath(), this));
		connector.start();
	}

	private int getNetState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not connected, counts as NET_STATE_GONE; any connected network
		// other than Wi-Fi counts as NET_STATE_GPRS.
		if (info == null || !info.isConnected())
			return DownloadHandler.NET_STATE_GONE;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? DownloadHandler.NET_STATE_WIFI
				: DownloadHandler.NET_STATE_GPRS;
	}

	/**
	 * Called on the download thread; the views are updated on the UI thread.
	 */
	public void downloadHandlerCallBack(final DownloadHandler handler) {
		// Views may only be touched on the UI thread, and the handler's state is read when the
		// runnable runs, not when it is posted.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (handler.getState()) {
				case DownloadHandler.STATE_DEFAULT:
					progressBar.setProgress(handler.getPercent());
					break;
				case DownloadHandler.STATE_COMPLETE:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The installer is pointed at qqnbg.apk in the SD folder.
					intent.setDataAndType(Uri.fromFile(new File(ActivityMain.getSDPath(), "qqnbg.apk")),
							"application/vnd.android.package-archive");
					startActivity(intent);
					finish();
					break;
				case DownloadHandler.STATE_ERROR:
					textView.setText("Download failed, please try again later.");
					break;
				case DownloadHandler.STATE_CANCEL:
					finish();
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true stops the default back handling from finishing the activity; closing
			// happens only when the STATE_CANCEL report arrives.
			connector.cancel();
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
