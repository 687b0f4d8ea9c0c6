/*
 * Shows one web page full screen in a WebView with JavaScript on, and keeps a loading dialog up
 * until a page finishes. The address comes from saved state or the launching intent under the key
 * "myKey". HelloWebView keeps every followed link inside the same WebView. The hardware back key
 * walks back through the WebView's history, and the on-screen back button returns RESULT_OK and
 * finishes the activity.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class FullScreen extends Activity implements View.OnClickListener{
	Button back;
	WebView web;
	String mIntentString;
	Context context;
	private ProgressDialog progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.fullscreen);
	   context = this;
	   back =(Button) findViewById(R.id.back);
	   web = (WebView) findViewById(R.id.web);
       progressBar = new ProgressDialog(context);
       progressBar.setMessage("Loading...");
       // Saved state takes priority, and the intent is read only when it holds no value; a missing
       // extras bundle or key falls back to a fixed default address.
       mIntentString = savedInstanceState != null
               ? savedInstanceState.getString("myKey")
               : null;
		if (mIntentString == null) {
			Bundle extras = getIntent().getExtras();
			mIntentString = extras != null
					? extras.getString("myKey", "http://www.google.com")
					: "http://www.google.com";
			if(mIntentString.equals("<URL>")) mIntentString = null;
		}
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(mIntentString);
		if(!progressBar.isShowing())
			progressBar.show();
		back.setOnClickListener(this);
		web.setWebViewClient(new HelloWebView());
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean handled = false;
	        // Back is consumed only while the WebView has history to return to; otherwise the key
	        // goes to the default Activity handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
	            web.goBack();
	            handled = true;
	        } else {
	            handled = super.onKeyDown(keyCode, event);
	        }
	        return handled;
	    }
	@Override
	public void onClick(View arg0) {
		if(arg0 == back){
			setResult(RESULT_OK);
			finish();
		}
	}
	private class HelloWebView  extends WebViewClient{
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
		
		@Override
	    public void onPageFinished(WebView view, String url) {
	        // This runs after every finished page, so the isShowing check keeps later pages from
	        // dismissing a dialog that is already gone.
	        if (progressBar.isShowing()) {
	            try {
	            	FullScreen.this.progressBar.dismiss();
				} catch (Exception e) {
					progressBar.dismiss();
					e.printStackTrace();
				}
	        }
	    }
	}
	}
