/*
 * Launcher activity that checks for a mobile or Wi-Fi connection and, when one is found, fetches
 * the app list in the background and then opens ImageActivity. The path is onCreate, handleUrl,
 * grabURL, then GrabURL. handleUrl stores the feed address in Constants2.Url, which
 * DownloadData.downloadPoints reads, so it has to run before the task starts. The task saves the
 * feed as data.xml in the cache directory, and getPointsList parses it into DownloadData.forecasts
 * and the Constants2 lists. Without a connection only an alert is shown.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.File;

public class Main extends Activity {
	
	public Main(){}
	public final String DATA="data.xml";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try	{
        	if(checkForInternetConnection()){
        		grabURL(handleUrl());
        	}else{
        		AlertDialog.Builder ab = new AlertDialog.Builder(this);
        		ab.setTitle("Check for Internet Connection");
        		ab.setPositiveButton("ok", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int whichButton)
                    {
                      }
                    });
        		ab.show();
        	}
        }catch(Exception e){
			e.getMessage();
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
    		ab.setTitle(e.getMessage());
    		ab.setPositiveButton("ok", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton)
                {
                  }
                });
    		ab.show();
		}
    }
	
	private String handleUrl()
	{		
		Constants2.Url="http://www.appfeed.example/iphoneads.php";
		return Constants2.Url;
	}
	public void grabURL(String url) {
		new GrabURL().execute(url);  
	}
	
	// downloads the app list in the background, then opens ImageActivity
	private class GrabURL extends AsyncTask<String, Void, Void> {
		File file;
		DownloadData info;
		ProgressDialog progressDialog=null;

        protected GrabURL(){
        	info = new DownloadData();
        }
        protected void onPreExecute() {
               progressDialog = ProgressDialog.show(Main.this, "Please wait...", "Loading...", true);
        }
        @Override
        protected Void doInBackground(String... urls) throws IllegalArgumentException{
        	   file = new File(Main.this.getCacheDir(), DATA);
        	   // This runs off the UI thread. getPointsList records its outcome in
        	   // DownloadData.downloaded, and any RuntimeException is swallowed so that
        	   // onPostExecute still runs.
        	   try{
        		   info.getPointsList(file); 
        	        
        	   }catch(RuntimeException e){
        			;
        	   }
            return null;
        }
        
        /**
         * ImageActivity starts whether or not the download and parse succeeded;
         * DownloadData.downloaded is the only record of the outcome.
         */
        protected void onPostExecute(Void unused) {
        	progressDialog.dismiss();
        	Intent intent = new Intent(Main.this, ImageActivity.class);
         	startActivityForResult(intent,0);        
        }
	}
	
	//TO check whether connected to internet or not
	public boolean checkForInternetConnection() {
		// For example, mobile info absent (UNKNOWN) with Wi-Fi CONNECTED returns true, and both
		// UNKNOWN matches neither branch and returns false.
		ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Either the mobile or the Wi-Fi network connected or connecting counts as online. A
		// device without one of them has no info for it.
		if ( state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
				state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
				state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
				state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED ) {
			return true;
		}
		else if (
				state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
				state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED  ) {
			return false;
		}
		return false;
	}  

	private static NetworkInfo.State state(ConnectivityManager connec, int type) {
		NetworkInfo info = connec.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
	}
}
