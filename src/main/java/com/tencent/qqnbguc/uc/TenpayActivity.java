/*
 * Shows a web page in a full-screen WebView whose address comes from the launching intent's
 * KEY_TENPAY_URL extra. onCreate sets up the layout, enables JavaScript, loads the page and
 * installs a client that keeps every link inside the same view and shows the progress bar while a
 * page loads. A release that reaches the activity inside a scaled area at the top-right corner
 * closes the activity.
 */
package com.tencent.qqnbguc.uc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.qqyujian.YujianLib;

public class TenpayActivity extends Activity {
	
	/**
	 * Name of the intent extra that onCreate reads to get the page address.
	 */
	public static final String KEY_TENPAY_URL = "KEY_TENPAY_URL";
	
	public TenpayActivity _instance;
	
	public ProgressBar _progress;
	
	public WebView _webView;
	
	static YujianLib mYujianLib = null; 
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        _instance = this;
        
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
		    				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.tenpay_view);
        
        _progress = (ProgressBar)findViewById(R.id.progressBar);
        
        _webView = (WebView)findViewById(R.id.webview);
        
        WebSettings webSettings = _webView.getSettings();
        
		webSettings.setJavaScriptEnabled(true);
		
		_webView.requestFocus();
		
		// Default address, replaced by the extra whenever the activity has an intent.
		String tenpayURL = "http://portal.example";
		
		Intent intent = this.getIntent();
		
		if (intent != null) {
			tenpayURL = intent.getStringExtra(KEY_TENPAY_URL);
		}
		
		_webView.loadUrl(tenpayURL);
		_webView.setWebViewClient(new WebViewClientDemo());
    }    
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event)
    {
    	// Press, move and cancel are declined at once, so only releases and other actions reach
    	// the close-area check.
    	int action = event.getAction();
    	
    	if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
    		return false;
    	}
    	
    	int x = (int) event.getX();
    	int y = (int) event.getY();
    	
    	Window window = getWindow();
    			
    	Display display = window.getWindowManager().getDefaultDisplay();
    	
    	int width = display.getWidth();
    	
    	// close area in the top right corner, scaled from a 640 px wide layout
    	int offset = 60;
    	
    	if (width == 640) {
    		offset = 60;
    	}
    	else {
    		// The float result is truncated to an int: a width of 1280 gives 120 and a width of
    		// 800 gives 75.
    		offset = (int) ( (float)width / 640 * offset );
    	}
    	
    	// Only the horizontal edge scales with the screen, and the height limit stays at 60 px;
    	// with width 1280, a release at x above 1160 and y below 60 closes the activity.
    	if (x > (width - offset) && y < 60) {
    		finish();
    		
    		return false;
    	}
    	
        return super.onTouchEvent(event);
    }

    private class WebViewClientDemo extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true keeps navigation in this WebView instead of
			// passing it to another app.
			view.loadUrl(url);

			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			_progress.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			_progress.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}

	}
}
