/*
 * Runs one browser tab inside a parent TabActivity: a WebView driven by an autocompleting URL box,
 * a search box, and buttons for back, forward, refresh, fullscreen, bookmarks and history.
 * onCreate binds the widgets, reads restore slots 3, 6 and 8 through DBAdapter, and installs the
 * listeners. Every page load goes through web(), which completes a bare address, records it in the
 * LinkDao suggestion store and hands it to the WebView. HelloWebViewClient writes each finished
 * page back into the URL box and into history, and onStop saves the current address to slot 3 for
 * the next start. Fullscreen hides every control and the parent's tab bar, and the back key or
 * onResume brings them back.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;

import java.util.Vector;

/**
 * Also acts as the URL box's item-click listener, so picking a dropdown suggestion loads it.
 * onTouch and the two interstitial callbacks have empty bodies.
 */
public class Tab3 extends Activity implements OnTouchListener, InterstitialAdListener,
		OnItemClickListener {

	private static final String TAG = "Tab1";

	private ProgressDialog progressBar;

	/**
	 * Built in onCreate and only ever cancelled, in onPause and onResume. The messages the user
	 * sees come from separate Toast.makeText calls.
	 */
	private Toast toast;

	private WebView mWebView;
	private Button bookopen;
	private Button bookplus;

	Activity activity;

	private Button back, front, refresh, fullscreen;
	private AutoCompleteTextView url;
	private EditText querry;
	AdView adv;
	private DisplayMetrics metrics;
	/**
	 * Orientation read once in onCreate. Later checks compare it with 1, which is
	 * Configuration.ORIENTATION_PORTRAIT, and 2, which is landscape, so it stays stale after a
	 * rotation that does not recreate the activity.
	 */
	int orientation;	
	InputMethodManager mgr;
	DBAdapter db;
	/**
	 * One cursor shared by the restore reads, onResume and both Handlers. Each user closes it
	 * before closing db, so only one query is open at a time.
	 */
	private Cursor c;
	/**
	 * Address read from restore slot 3, which onStop writes.
	 */
	String restore_url;
	/**
	 * Value of restore slot 6. Only the exact text "true" makes onCreate reload restore_url.
	 */
	String restore_status;
	/**
	 * Search engine name from restore slot 8, reread in every onResume. It picks the search URL
	 * form in the GO handlers and in the menu.
	 */
	private String _searchEngine;
	InputMethodManager imm;
	private SharedPreferences spreference;
	SharedPreferences myPrefs;
	private boolean bool;

	Context context;

	/**
	 * Choice made in the bookmark/history chooser. 0 means bookmarks and any other value means
	 * history.
	 */
	int flag = 0;

	Mydialoghis dialoghis;

	MyDialog dialog;

	View zoom;

	ProgressBar myProgressBar;

	/**
	 * Dropdown suggestions for the URL box. It is filled once from LinkDao in onCreate and grows
	 * afterwards only through insertToAutoComplete.
	 */
	ArrayAdapter<String> linkAdapter;

	private static final String MY_NAME = null;
	
	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main1);

		myProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);

		bookopen = (Button) findViewById(R.id.spinner);
		bookplus = (Button) findViewById(R.id.plus);
		url = (AutoCompleteTextView) findViewById(R.id.url);
		querry = (EditText) findViewById(R.id.querry);
		mWebView = (WebView) findViewById(R.id.webview);
		back = (Button) findViewById(R.id.back);
		front = (Button) findViewById(R.id.front);
		refresh = (Button) findViewById(R.id.refresh);
		fullscreen = (Button) findViewById(R.id.fullscreen);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);


		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		mWebView.invokeZoomPicker (); 

		// Reads every saved link once at startup. Later additions reach the dropdown by adding to
		// linkAdapter directly, not by querying again.
		LinkDao dao = new LinkDao(this);
		dao.open();
		Vector<String> vec = dao.getAllStringsVector();
		dao.close();



		linkAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, vec);



		url.setAdapter(linkAdapter);
		url.setOnItemClickListener(this);
		linkAdapter.notifyDataSetChanged();

		activity = this;
		context = this;
		toast = new Toast(context);
		myProgressBar.setVisibility(View.GONE);
		db = new DBAdapter(this);
		mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm = (InputMethodManager) mWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Publisher id for the ad service
		AdManager.setPublisherId("YOUR_PUBLISHER_ID");

		AdManager.setAllowUseOfLocation(true);
		adv = (AdView) findViewById(R.id.ad);
		adv.setVisibility(View.VISIBLE);

		// Requests an app-start interstitial with this activity as its listener. Both listener
		// callbacks ignore the result.
		InterstitialAd ad = new InterstitialAd(InterstitialAd.Event.APP_START, this);
		ad.requestAd(this);
		dialog = new MyDialog(context, R.style.Theme, activity);
		dialoghis = new Mydialoghis(context, R.style.Theme, activity);

		 // Screen width in pixels, used below and again in onRestoreInstanceState to size the two
		 // text boxes.
		 metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		orientation = getResources().getConfiguration().orientation;

		// Example on a 480 px wide display: url gets 480 / 1.5 = 320 px, and querry gets 480 / 3.5
		// = 137.14, which the int cast truncates to 137 px.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			url.setWidth((int) ((metrics.widthPixels / 1.5)));
			querry.setWidth((int) ((metrics.widthPixels / 3.5)));
		}
		else
		{
			url.setWidth((int) ((metrics.widthPixels / 1.5)));
			querry.setWidth((int) ((metrics.widthPixels / 3.5)));
		}
		// Restore slot 3: last visited url
		try
		{
			// Column 1 of the restore cursor holds the stored text. If the cursor is not on a row,
			// getString throws CursorIndexOutOfBoundsException, which is only printed, so
			// restore_url keeps its previous value (null on a first read).
			db.open();
			c = db.getTitle_Restore(3);
			restore_url = c.getString(1);
		}
		catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally
		{
			// The finally block closes the cursor and the database even when the read failed. That
			// lets the next slot read reopen db from a clean state.
			c.close();
			db.close();
		}


		// Restore slot 6: whether the last url is restored
		try
		{
			// Same pattern as the slot 3 read, this time for the restore flag.
			db.open();
			c = db.getTitle_Restore(6);
			restore_status = c.getString(1);
		}
		catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally
		{
			c.close();
			db.close();
		}
		// Restore slot 8: search engine
		try
		{
			// Same pattern again for the search engine name. onResume repeats this read so a
			// change made elsewhere appears when the tab returns.
			db.open();
			c = db.getTitle_Restore(8);
			_searchEngine = c.getString(1);
		}
		catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally
		{
			c.close();
			db.close();
		}
		// A saved empty address is put in the box but not loaded, because web() would have nothing
		// to open.
		if(restore_status.equals("true"))
		{
			url.setText(restore_url);
			if(!restore_url.equals(""))
			{
				web(restore_url);
			}

		}
		else
		{
			url.setText("");
		}
		this.getRequestedOrientation();

		// The box ends up showing the "<URL>" marker. Every handler below, and web() itself,
		// treats this marker the same as an empty field.
		url.setText("<URL>");
		adv.setVisibility(View.VISIBLE);
		// The search box starts out showing the engine name. The GO handlers treat that name as
		// "no query" and load the URL box instead.
		querry.setText(_searchEngine);
		mWebView.setSelected(true);

		
		// Opens a single-choice chooser between bookmarks and history. The selection is kept in
		// flag until Ok is pressed; each opening starts it again at item 0.
		bookopen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				flag = 0; // the chooser opens with item 0 checked


				String[] items={"Show BookMarks","Show History"};
				AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
				ab.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {


					public void onClick(DialogInterface dialog, int whichButton) {

						flag=whichButton;

					}
				})
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						if(flag==0)
						{

							showbook();
						}
						else
						{
							showhis();
						}

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
				ab.show();
			}

		});
		// Saves the URL box text as a bookmark unless it is empty or the "<URL>" marker. A -1 row
		// id from insertTitle_bookmark is reported to the user as an existing bookmark.
		bookplus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
				{
					db.open();
					try
					{
						if(db.insertTitle_bookmark(url.getText().toString())!=-1)
						{
							Toast.makeText(context, "Added to Bookmark", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();	
						}
					}
					catch (NullPointerException e) {
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally
					{
						db.close();
					}
				}
				else
				{
					AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
					ab.setTitle("URL Field is empty");
					ab.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {

						}
					});
					ab.show();
				}

			}
		});

		back.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				if (mWebView != null) {
					if (mWebView.canGoBack()) {  
						mWebView.goBack();
					}
				}
			}
		});

		front.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				if (mWebView != null) {
					if (mWebView.canGoForward()) {  
						mWebView.goForward();
					}
				}
			}
		});

		refresh.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				// Reloads the WebView's own current address rather than whatever was typed. It
				// runs only when the box holds a real entry and a page has already been loaded.
				// The keyboard is hidden in every case.
				if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>") && mWebView.getUrl()!=null)
				{
					url.setText(mWebView.getUrl().toString());
					web(url.getText().toString());
				}
				mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

			}
		});	

		// Hides every control, the ad and the parent TabActivity's tab bar, leaving only the
		// WebView. It requires getParent() to be the hosting TabActivity. The back key in
		// onKeyDown and onResume are the only places that show these views again.
		fullscreen.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {

				if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
				{
					bookopen.setVisibility(View.GONE);
					bookplus.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					front.setVisibility(View.GONE);
					refresh.setVisibility(View.GONE);
					fullscreen.setVisibility(View.GONE);
					url.setVisibility(View.GONE);
					querry.setVisibility(View.GONE);
					adv.setVisibility(View.GONE);
					TabActivity ta = (TabActivity) getParent();
					TabWidget tw = ta.getTabWidget();
					tw.setVisibility(View.GONE);
				}
			}
		});	

		// Tapping the box clears it and sets the GO action, so the keyboard's action key reaches
		// the editor listener below.
		url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				url.setImeOptions(EditorInfo.IME_ACTION_GO);

				url.setTextColor(Color.BLACK); 
				url.setText("");
			}
		});

		querry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				querry.setImeOptions(EditorInfo.IME_ACTION_GO);
				querry.setText("");
				url.setTextColor(Color.BLACK); 
				querry.setTextColor(Color.BLACK); 
			}
		});



		// Routing rule: if the search box is empty or still shows an engine name (Google, Yahoo or
		// Bing), the URL box is loaded, or an alert is shown when it is empty. Any other text
		// becomes a search URL for _searchEngine, matched case-insensitively against Yahoo and
		// bing, with the google.co.in form used for every other value. For example, engine "yahoo"
		// with the query cats loads the Yahoo form with p=cats.
		url.setOnEditorActionListener(new TextView.OnEditorActionListener() {



			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId ==EditorInfo.IME_ACTION_GO) 
				{
					if(querry.getText().toString().equals("") || querry.getText().toString().equals("Google") 
							|| querry.getText().toString().equals("Yahoo") ||  querry.getText().toString().equals("Bing"))
					{
						if(url.getText().toString().equals("") || url.getText().toString().equals("<URL>"))
						{
							AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
							ab.setTitle("URL Field is empty");
							ab.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {

								}
							});
							ab.show();

						}
						else
						{

								web(url.getText().toString());	
							
						}
					}
					else
					{
						if(_searchEngine.equalsIgnoreCase("Yahoo"))
						{
							
							web("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
							// The box is set after web() has already run. Because search URLs
							// start with "http", web() records the box's previous text in
							// autocomplete, not this one.
							url.setText("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
							
						}
						else if(_searchEngine.equalsIgnoreCase("bing"))
						{
							web("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
							url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
						}

						else
						{
							web("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
							url.setText("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
						}

					}


					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

				}

				// Returning false lets the default editor-action handling run after this listener.
				return false;
			}
		});



		// Same routing as the URL box, except that only an empty query or "Google" counts as "no
		// query" here. So typing Yahoo or Bing in this box runs a search for that word.
		querry.setOnEditorActionListener(new TextView.OnEditorActionListener() {



			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId ==EditorInfo.IME_ACTION_GO) 
				{
					if(querry.getText().toString().equals("") || querry.getText().toString().equals("Google"))
					{
						if(url.getText().toString().equals("") || url.getText().toString().equals("<URL>"))
						{
							AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
							ab.setTitle("URL Field is empty");
							ab.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {

								}
							});
							ab.show();

						}
						else
						{
							web(url.getText().toString());	

						}

					}
					else

					{
						if(_searchEngine.equalsIgnoreCase("Yahoo"))
						{
							
							web("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
							url.setText("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
						}
						else if(_searchEngine.equalsIgnoreCase("bing"))
						{
							web("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
							url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
						}
						
						else
						{
							web("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
							url.setText("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
						}

					}


					mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);


				}

				return false;
			}
		});

	}

	/**
	 * Stores the address passed to web(). Only a positive row id
	 * from insertLink adds the text to the dropdown, so a failed or rejected insert adds no
	 * suggestion. The adapter is notified either way.
	 */
	private void insertToAutoComplete(String link)
	{
		LinkDao dao = new LinkDao(context);
		dao.open();
		long id = dao.insertLink(link);
		dao.close();
		if(id > 0)
		{
			linkAdapter.add(link);
		}
		linkAdapter.notifyDataSetChanged();
	}


	private void web(String urltext) {

		if( urltext.equals("") || urltext.equals("<URL>"))
		{
		}
		else
		{
			insertToAutoComplete(urltext);
			if(!urltext.startsWith("http"))
			{
				urltext = "http://" + urltext;
				// Append ".com" when no known domain suffix is present
				if(urltext.matches("(?i).*\\.com.*") || urltext.matches("(?i).*\\.net.*")  || urltext.matches("(?i).*\\.org.*") || urltext.matches("(?i).*\\.biz.*")
						|| urltext.matches("(?i).*\\.info.*")|| urltext.matches("(?i).*\\.mobi.*") || urltext.matches("(?i).*\\.us.*") || urltext.matches("(?i).*\\.cc.*")
						|| urltext.matches("(?i).*\\.bz.*") || urltext.matches("(?i).*\\.tv.*") || urltext.matches("(?i).*\\.vg.*")  || urltext.matches("(?i).*\\.ws.*")
						|| urltext.matches("(?i).*\\.name.*")  || urltext.matches("(?i).*\\.co\\.uk.*") || urltext.matches("(?i).*\\.uk.*") || urltext.matches("(?i).*\\.org\\.uk.*")
						|| urltext.matches("(?i).*\\.me\\.uk.*") || urltext.matches("(?i).*\\.de.*") || urltext.matches("(?i).*\\.eu.*") || urltext.matches("(?i).*\\.be.*")
						|| urltext.matches("(?i).*\\.cn.*") || urltext.matches("(?i).*\\.com\\.cn.*") || urltext.matches("(?i).*\\.net\\.cn.*")
						|| urltext.matches("(?i).*\\.org\\.cn.*") || urltext.matches("(?i).*\\.tw.*") || urltext.matches("(?i).*\\.com\\.tw.*") || urltext.matches("(?i).*\\.org\\.tw.*")
						|| urltext.matches("(?i).*\\.at.*") || urltext.matches("(?i).*\\.com\\.mx.*") || urltext.matches("(?i).*\\.mx.*") || urltext.matches("(?i).*\\.co\\.nz.*")
						|| urltext.matches("(?i).*\\.nz.*") || urltext.matches("(?i).*\\.net\\.nz.*") || urltext.matches("(?i).*\\.org\\.nz.*") || urltext.matches("(?i).*\\.gs.*")
						|| urltext.matches("(?i).*\\.tc.*") || urltext.matches("(?i).*\\.ms.*") || urltext.matches("(?i).*\\.fm.*") || urltext.matches("(?i).*\\.am.*")
						|| urltext.matches("(?i).*\\.la.*") || urltext.matches("(?i).*\\.us\\.com.*")|| urltext.matches("(?i).*\\.uk\\.com.*") || urltext.matches("(?i).*\\.eu\\.com.*")
						|| urltext.matches("(?i).*\\.de\\.com.*") || urltext.matches("(?i).*\\.in.*") || urltext.matches("(?i).*\\.pk.*") || urltext.matches("(?i).*\\.ae.*") || urltext.matches("(?i).*\\.se.*"))
				{

				}
				else
				{
					urltext = urltext + ".com";
				}

				url.setText(urltext);

				insertToAutoComplete(urltext);

			}
		}


		// The WebView chrome client, touch listener and view client are all reinstalled on every
		// call to web(), so each load gets fresh instances.
		imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
		mWebView.setWebChromeClient(new WebChromeClient() {

			// The progress bar is shown on the first progress report and hidden again when
			// progress reaches 100. Errors while updating it are printed and do not stop the load.
			public void onProgressChanged(WebView view, int progress) {

				try
				{
					if (myProgressBar.getVisibility() == View.GONE) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(progress);
				}
				catch (Exception e) {
					e.printStackTrace();
				}


				if (progress == 100 && myProgressBar.getVisibility() == View.VISIBLE) {
					myProgressBar.setVisibility(View.GONE);
				}
			}
		});

		mWebView.setOnTouchListener( new View.OnTouchListener(){ 
			// Tapping down or up gives the WebView focus, so text fields inside the page can take
			// keyboard input. Returning false leaves the event for the WebView's own handling.
			public boolean onTouch( View v, MotionEvent event ) { 
				switch ( event.getAction() ) { 
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_UP: 
					if ( !v.hasFocus() ) { 
						v.requestFocus(); 
					} 
					break; 
				} 
				return false; 
			} 
		}); 

		mWebView.setWebViewClient(new HelloWebViewClient());

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(urltext);
	}

	/**
	 * Returns false, so no event passed here is consumed.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{

		return false;
	}

	/**
	 * Opens and closes db around a single history insert. A failure is only printed, so page
	 * loading is never interrupted by history storage.
	 */
	private void insertHistory(String u)
	{
		try
		{
			db.open();
			db.insertTitle_history(u);

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			db.close();
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urladd) 
		{ 
			if (urladd.contains("youtube:"))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urladd)));
			}
			else
			{
				view.loadUrl(urladd);

			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String urladd) {
			Log.i(TAG, "Finished loading URL: " +urladd);
			if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
			{
				adv.setVisibility(View.VISIBLE);
			}
			else
			{
				adv.setVisibility(View.GONE);


			}

			url.setText(urladd);

			mWebView.requestFocusFromTouch();
			insertHistory(urladd);
		}
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean rc;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {

				TabActivity ta = (TabActivity) getParent();
				TabWidget tw = ta.getTabWidget();
				if (tw.getVisibility() == View.GONE)
				{
					tw.setVisibility(View.VISIBLE);
					if (bookopen.getVisibility() == View.GONE)
					{
						bookopen.setVisibility(View.VISIBLE);
					}
					if (bookplus.getVisibility() == View.GONE)
					{
						bookplus.setVisibility(View.VISIBLE);
					}
					if (back.getVisibility() == View.GONE)
					{
						back.setVisibility(View.VISIBLE);
					}
					if (front.getVisibility() == View.GONE)
					{
						front.setVisibility(View.VISIBLE);
					}
					if (refresh.getVisibility() == View.GONE)
					{
						refresh.setVisibility(View.VISIBLE);
					}
					if (fullscreen.getVisibility() == View.GONE)
					{
						fullscreen.setVisibility(View.VISIBLE);
					}
					if (url.getVisibility() == View.GONE)
					{
						url.setVisibility(View.VISIBLE);
					}
					if (querry.getVisibility() == View.GONE)
					{
						querry.setVisibility(View.VISIBLE);
					}
					// The banner is hidden here, and the portrait check after the branch shows it
					// again. As a result only landscape keeps it hidden after leaving fullscreen.
					if (adv.getVisibility() == View.VISIBLE)
					{
						adv.setVisibility(View.GONE);
					}
				}
				else
				{
					mWebView.goBack();
					// Copies the WebView's address into the box right after goBack is called.
					// onPageFinished overwrites it again once the earlier page finishes loading.
					url.setText(mWebView.getUrl());
				}
			}
			else
			{
				TabActivity ta = (TabActivity) getParent();
				TabWidget tw = ta.getTabWidget();
				if (tw.getVisibility() == View.GONE)
				{
					tw.setVisibility(View.VISIBLE);
					if (bookopen.getVisibility() == View.GONE)
					{
						bookopen.setVisibility(View.VISIBLE);
					}
					if (bookplus.getVisibility() == View.GONE)
					{
						bookplus.setVisibility(View.VISIBLE);
					}
					if (back.getVisibility() == View.GONE)
					{
						back.setVisibility(View.VISIBLE);
					}
					if (front.getVisibility() == View.GONE)
					{
						front.setVisibility(View.VISIBLE);
					}
					if (refresh.getVisibility() == View.GONE)
					{
						refresh.setVisibility(View.VISIBLE);
					}
					if (fullscreen.getVisibility() == View.GONE)
					{
						fullscreen.setVisibility(View.VISIBLE);
					}
					if (url.getVisibility() == View.GONE)
					{
						url.setVisibility(View.VISIBLE);
					}
					if (querry.getVisibility() == View.GONE)
					{
						querry.setVisibility(View.VISIBLE);
					}
					if (adv.getVisibility() == View.VISIBLE)
					{
						adv.setVisibility(View.GONE);
					}
				}
				else
				{
					// onStop saves an "http" address to restore slot 3 before System.exit ends the
					// whole process.
					onStop();
					System.exit(0);
				}



			}
			rc=true;

			if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
			{
				adv.setVisibility(View.VISIBLE);
			} 
		} 
		else
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !url.getText().toString().equals("") && !url.getText().toString().equals("<URL>")) {
				web(url.getText().toString());	
			}
			rc = super.onKeyDown(keyCode, event);

		}
		return rc;
	}
	public void showbook()
	{
		// The handler is set before the list is filled and shown, so a selection made in the
		// dialog reaches handler.
		dialog.setHandler(handler);
		dialog.populateList();
		dialog.show();
	}

	public void showhis()
	{
		dialoghis.setHandler(handler1);
		dialoghis.populateList();
		dialoghis.show();
	}


	// Opens the bookmark at the position sent by the bookmark dialog
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// pos is the row index sent under the "pos" key. The cursor is walked that many rows
			// from the first, so pos 2 reads the third bookmark, and column 1 holds its URL. The
			// dialog must list rows in the same order as getAllTitles_Bookmark.
			long pos = msg.getData().getLong("pos");
			db.open();
			c = db.getAllTitles_Bookmark();
			c.moveToFirst();
			for (int i = 0; i < pos; i++)
			{   
				c.moveToNext();
			}

			url.setText(c.getString(1));

			web(c.getString(1));
			c.close();
			db.close();
		}
	};

	// Opens the history entry at the position sent by the history dialog
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Same lookup as the bookmark handler but over getAllTitles_History. For example, pos
			// 0 opens the first history row.
			long pos = msg.getData().getLong("pos");
			db.open();
			c = db.getAllTitles_History();
			c.moveToFirst();
			for (int i = 0; i < pos; i++)
			{   
				c.moveToNext();
			}

			url.setText(c.getString(1));

			web(c.getString(1));
			c.close();
			db.close();
		}
	};


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{

		super.onRestoreInstanceState(savedInstanceState);

		// Landscape sizing: a 320 px wide display gets 320 / 1.8 + 320 / 11.5 = 177.78 + 27.83,
		// truncated to 205 px. Any other width uses width / 1.3, so 800 gives 615 px. Portrait
		// uses width / 1.5.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			if (metrics.widthPixels == 320) 
			{

				url.setWidth((int) ((metrics.widthPixels / 1.8 + metrics.widthPixels/11.5)));
			}
			else
			{
				url.setWidth((int) ((metrics.widthPixels / 1.3)));
			}

		}
		else
		{

			url.setWidth((int) ((metrics.widthPixels / 1.5)));
		}

		// Only an address that already starts with "http" is reloaded after restore. Typed
		// fragments are left in the box without being loaded.
		if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
		{
			if(url.getText().toString().startsWith("http"))
			{
				web(url.getText().toString());
			}
		}
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			adv.setVisibility(View.VISIBLE);
		}



	}
	@Override
	protected void onPause() {
		// Hides the keyboard for both boxes and cancels the toast field before pausing.
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
		toast.cancel();
		mWebView.requestFocusFromTouch();
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Rereads the engine from slot 8, shows every control and the tab bar again (ending
		// fullscreen), and sets the ad banner. Any exception in this block is swallowed, so
		// super.onResume is always reached.
		try
		{
			try
			{
				db.open();
				c = db.getTitle_Restore(8);
				_searchEngine = c.getString(1);
			}
			catch (CursorIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			finally
			{
				c.close();
				db.close();
			}
			querry.setText(_searchEngine);
			mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
			toast.cancel();
			if (bookopen.getVisibility() == View.GONE)
			{
				bookopen.setVisibility(View.VISIBLE);
			}
			if (bookplus.getVisibility() == View.GONE)
			{
				bookplus.setVisibility(View.VISIBLE);
			}
			if (back.getVisibility() == View.GONE)
			{
				back.setVisibility(View.VISIBLE);
			}
			if (front.getVisibility() == View.GONE)
			{
				front.setVisibility(View.VISIBLE);
			}
			if (refresh.getVisibility() == View.GONE)
			{
				refresh.setVisibility(View.VISIBLE);
			}
			if (fullscreen.getVisibility() == View.GONE)
			{
				fullscreen.setVisibility(View.VISIBLE);
			}
			if (url.getVisibility() == View.GONE)
			{
				url.setVisibility(View.VISIBLE);
			}
			if (querry.getVisibility() == View.GONE)
			{
				querry.setVisibility(View.VISIBLE);
			}
			// Portrait always shows the ad. In landscape the ad is hidden while the box holds a
			// real address and shown while the box shows the "<URL>" marker.
			if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
			{
				adv.setVisibility(View.VISIBLE);
			}
			else if(url.getText().toString()!=null && !url.getText().toString().equals("<URL>"))
			{
				adv.setVisibility(View.GONE);
			}
			else
			{
				adv.setVisibility(View.VISIBLE);
			}
			TabActivity ta = (TabActivity) getParent();
			TabWidget tw = ta.getTabWidget();
			if (tw.getVisibility() == View.GONE)
			{
				tw.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) {
			e.getMessage();
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		db.open();
		// Only an address starting with "http" overwrites restore slot 3. The marker, an empty box
		// or a typed fragment keeps the previously saved address.
		if(url.getText().toString().startsWith("http"))
		{
			db.updateTitle_Restore(3, url.getText().toString());
		}
		db.close();
	}

	public void onReceiveInterstitial(InterstitialAd arg0) {

	}

	public void onFailedToReceiveInterstitial(InterstitialAd arg0) {

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Adds a single "Go" item. onOptionsItemSelected does not check which item was chosen.
		menu.add("Go");

	     return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		// Same routing as the URL box's GO action: an empty query or an engine name loads the URL
		// box, and any other text is searched with _searchEngine. It always returns true, marking
		// the menu selection as handled.
		if(querry.getText().toString().equals("") || querry.getText().toString().equals("Google") 
				|| querry.getText().toString().equals("Yahoo") ||  querry.getText().toString().equals("Bing"))
		{
			if(url.getText().toString().equals("") || url.getText().toString().equals("<URL>"))
			{
				AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
				ab.setTitle("URL Field is empty");
				ab.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
				ab.show();

			}
			else
			{
				web(url.getText().toString());	

			}
		}
		else
		{
			if(_searchEngine.equalsIgnoreCase("Yahoo"))
			{
				web("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
				url.setText("http://search.yahoo.com/search?p="+querry.getText().toString()+"&ei=UTF-8&fr=moz35");
			}
			else if(_searchEngine.equalsIgnoreCase("bing"))
			{
				web("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
				url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="+querry.getText().toString()+"&d=allloc&dl=&a=results&MID=10006");
			}
			
			else
			{
				web("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
				url.setText("http://www.google.co.in/search?q="+querry.getText().toString()+"&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
			}
		}

		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		return true;
	}

	
	/**
	 * Loads the suggestion at the chosen position rather than the box text. The alert branch runs
	 * only if the box is empty or shows the "<URL>" marker when the click arrives.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if(url.getText().toString().equals("") || url.getText().toString().equals("<URL>"))
		{
			AlertDialog.Builder ab=new AlertDialog.Builder(Tab3.this);
			ab.setTitle("URL Field is empty");
			ab.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			ab.show();

		}
		else
		{
			String strurl = linkAdapter.getItem(position);
			web(strurl);
		}
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
	}
}
