/*
 * Runs one browser tab inside a tabbed host. The tab has a WebView, a URL field with a dropdown of
 * links entered before, a search field, navigation and full-screen buttons, and an ad banner.
 * Every load goes through web(), which normalises the address, records it for the dropdown via
 * LinkDao, installs the WebView clients and loads the page. The page client then writes each
 * finished page back into the URL field and the history table. DBAdapter is opened and closed
 * around each single read or write, and keyed restore rows in it hold the last URL, a restore flag
 * and the search engine name. Full-screen mode hides every control and the parent's tab bar, and
 * the Back key or onResume brings them back.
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;

import java.util.Vector;

/**
 * Must run as a child of a TabActivity, because full screen, Back and onResume all cast
 * getParent() to TabActivity to reach its tab widget.
 */
public class Tab1 extends Activity implements OnTouchListener, 
InterstitialAdListener, OnItemClickListener
{
	private static final String TAG = "Tab1";
	private final int							SECONDARY_ACTIVITY_REQUEST_CODE	= 0;

	private SharedPreferences spreference;
	private WebView		mWebView;
	private ProgressDialog		progressBar;
	private EditText			querry;
	private AutoCompleteTextView url;
	private Button				fullscreen, refresh, back, bookopen, bookplus,
										front;
	private DisplayMetrics		metrics;
	/**
	 * Opened and closed around each access. The cursor c is shared by all those reads, so each
	 * block closes it before the next block reuses the field.
	 */
	DBAdapter					db;
	private Cursor				c;
	String				restore_url;
	private boolean				bool;
	 private static final String MY_NAME = null;
	 Context			context;
	 /**
	  * Index picked in the bookmarks/history chooser: 0 for bookmarks, 1 for history. It starts at
	  * 0 because the chooser preselects the first item.
	  */
	 int flag = 0;
	 //for browsing history and bookmarks
		Handler				handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Receives the 0-based position of the entry chosen in the bookmark dialog and
				// steps the cursor that many times from the first row, so position 2 lands on the
				// third row. Column 1 of that row is put in the URL field and loaded.
				long pos = msg.getData().getLong("pos");
				db.open();
				c = db.getAllTitles_Bookmark();
				c.moveToFirst();
				for (int i = 0; i < pos; i++)
					c.moveToNext();
				url.setText(c.getString(1));
				web(c.getString(1));
				c.close();
				db.close();
			}
		};
		Handler				handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Same walk as the bookmark handler, but over the history table; showhis() hands
				// this one to the history dialog.
				long pos = msg.getData().getLong("pos");
				db.open();
				c = db.getAllTitles_History();
				c.moveToFirst();
				for (int i = 0; i < pos; i++)
					c.moveToNext();
				url.setText(c.getString(1));
				web(c.getString(1));
				c.close();
				db.close();
			}
		};
		// My dialog box
		MyDialog			dialog;
		Mydialoghis			dialoghis;
		//for orientation change!!
		int					orientation;
		//For ad handling
		AdView adv;
		View zoom;
		/**
		 * Search engine name read from restore row 8. It is compared case-insensitively with
		 * "Yahoo" and "bing", and any other value falls back to the default search URL.
		 */
		private String _searchEngine;
		/**
		 * Backs the URL field's dropdown. It is filled from LinkDao at startup and grows through
		 * insertToAutoComplete().
		 */
		ArrayAdapter<String> linkAdapter;
		/**
		 * Hidden until the first progress callback of a load, shown while loading and hidden again
		 * at 100.
		 */
		ProgressBar			myProgressBar;
		/**
		 * mgr hides the keyboard for the two text fields, while imm forces it up for the WebView
		 * in web().
		 */
		InputMethodManager mgr;
		InputMethodManager imm;
		private Toast toast;
		Activity activity;
		String restore_status;
		SharedPreferences myPrefs;

	/**
	 * Builds the UI, reads the saved state rows and wires every button and field. All of this
	 * happens once per activity instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
   		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main1);
				
		bookopen = (Button) findViewById(R.id.spinner);
		bookplus = (Button) findViewById(R.id.plus);
		url = (AutoCompleteTextView) findViewById(R.id.url);
		querry = (EditText) findViewById(R.id.querry);
		mWebView = (WebView) findViewById(R.id.webview);
		back = (Button) findViewById(R.id.back);
		front = (Button) findViewById(R.id.front);
		refresh = (Button) findViewById(R.id.refresh);
		fullscreen = (Button) findViewById(R.id.fullscreen);
		myProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		
		//for creating progresss bar
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		
		// setting the parameter of webview
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is switched on here and again on every web() call.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		
		//pinch zoom enabling
		mWebView.invokeZoomPicker();   
		
		 // Loads every stored link into the dropdown adapter before any page opens, so earlier
		 // entries are suggested on the first typing.
		 LinkDao dao = new LinkDao(this);
         dao.open();
         Vector arrlist = dao.getAllStringsVector();
         dao.close();
         linkAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrlist);
         url.setAdapter(linkAdapter);
         url.setOnItemClickListener(this);
         linkAdapter.notifyDataSetChanged();
         
         activity=this;
         context=this;
		
		 // Created once so that onPause and onResume have a Toast to cancel. The bookmark messages
		 // use their own Toast.makeText instances.
		 toast = new Toast(context);
			
			// The loading bar stays out of the layout until a page reports progress.
			myProgressBar.setVisibility(View.GONE);
		//for database creation
		db = new DBAdapter(this);
		//for view to soft keyboard controlling
		 mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		//for views to keyboard controlling for WebView
		 imm = (InputMethodManager) mWebView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//Admob initialized...
				AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
				AdManager.setAllowUseOfLocation(true);
				AdManager.getApplicationPackageName(getApplicationContext());        
			
		         adv = (AdView) findViewById(R.id.ad);
				 adv.setVisibility(android.view.View.VISIBLE);

				// An interstitial is requested at app start with this activity as listener. Both
				// listener callbacks below ignore the result.
				InterstitialAd interstitial = 
				new InterstitialAd(InterstitialAd.Event.APP_START, this);

				interstitial.requestAd(this);
		
		// Both dialogs are built once here and then filled and shown each time the chooser selects
		// them.
		dialog = new MyDialog(context, R.style.Theme, 
				activity);

		dialoghis = new Mydialoghis(
				context, R.style.Theme, activity);

		// for screen dimension
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		//for orientation
		orientation = getResources().getConfiguration().orientation;
		
		// Both branches size the fields alike from the screen width. On a 320-pixel-wide screen
		// the URL field gets (int)(320/1.5) = 213 pixels and the query field gets (int)(320/3.5) =
		// 91.
		if( orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		// for LOADING page for url field
		url.setWidth((int) (metrics.widthPixels / (1.5)));
		// for lOADING page for query field
		querry.setWidth((int) (metrics.widthPixels / (3.5)));
		}
		else
		{
			// for LOADING page for url field
			url.setWidth((int) (metrics.widthPixels / (1.5)));
			// for lOADING page for query field
			querry.setWidth((int) (metrics.widthPixels / (3.5)));
		}
	

		//getting the url from database
			try {
				// Restore row 1 holds the last URL saved by onStop. If the row is missing, the
				// cursor throws, and restore_url keeps its previous value.
				db.open();
				c = db.getTitle_Restore(1);
				restore_url = c.getString(1);
		
			}catch (CursorIndexOutOfBoundsException e1) {
				e1.printStackTrace();
			} catch (Exception e3) {
				e3.printStackTrace();
			}finally {
				c.close();
				db.close();
			}
		
		//check the status of the restore from the database
		try {
			db.open();
			// Restore row 6 holds the restore switch; only the exact text "true" reopens the saved
			// URL below.
			c = db.getTitle_Restore(6);
			restore_status = c.getString(1);
		}catch (CursorIndexOutOfBoundsException e1) {
			e1.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}finally {
			c.close();
			db.close();
		}
		
		//getting the search engine name from the database
			try {
				db.open();
				// Restore row 8 holds the search engine name. onResume reads it again, so a change
				// made while paused is picked up.
				c = db.getTitle_Restore(8);
				_searchEngine = c.getString(1);
			}catch (CursorIndexOutOfBoundsException e1) {
				e1.printStackTrace();
			} catch (Exception e3) {
				e3.printStackTrace();
			}finally {
				c.close();
				db.close();
			}
			
		
	// With restore on, the saved URL is shown and, unless empty, loaded. Loading through web()
	// also runs the autocomplete insert and installs the WebView clients.
	if(restore_status.equals("true"))
	{
		url.setText( restore_url );
		//the url loads here
		if(!restore_url.equals(""))
		{
		web(restore_url);
		}
	}
	else
	{
		url.setText("");
	}
		
		getRequestedOrientation();
		
		// The field is then set to the placeholder "<URL>", which every handler here treats like
		// empty text. A restored page's finished load writes its real address back into the field
		// later.
		url.setText("<URL>");
		adv.setVisibility(android.view.View.VISIBLE);
		// The query field starts out showing the engine name, which is why the editor handlers
		// refuse to search for such names.
		querry.setText(_searchEngine);
		
		mWebView.setSelected(true); 
		
		// for BOOKMARKS.....
		bookopen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flag = 0; // the chooser opens with item 0 checked
				// Item 0 opens bookmarks and item 1 opens history. flag records the tap and is
				// read when Ok is pressed.
				final String[] items = { "Show BookMarks","Show History" };
				AlertDialog.Builder ab = new AlertDialog.Builder(Tab1.this);
				ab.setSingleChoiceItems(items, 0,new DialogInterface.OnClickListener(){
					
					public void onClick(DialogInterface dialog, int whichButton) {
						flag = whichButton;
					}
					
				}).setPositiveButton("Ok", 
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
					if(flag == 0)
					{
					showbook();						
					}
					else
					{
						showhis();							
					}
				
					
				}
				}).setNegativeButton(
				"Cancel", 
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				
				}	
				});
				ab.show();
			}

			});
		// to set new url to BOOKMARKS.....
			
			bookplus.setOnClickListener(new OnClickListener() {
				public void onClick(View v) 
				{				
		// Bookmarks only the field's current text. An insert result of -1 is reported as an
		// existing bookmark, and any other result as added.
		if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
		{
			db.open();
			
			try{
				if(db.insertTitle_bookmark(url.getText().toString()) != -1)
				Toast.makeText(context, "Added to Bookmark",
	   					Toast.LENGTH_SHORT).show();
				else
				Toast.makeText(context, "Bookmark already exist",
		   					Toast.LENGTH_SHORT).show();
			
			}catch (NullPointerException e) {
				e.printStackTrace();
				}catch (Exception e3) {
				e3.printStackTrace();
			}finally {
				// Closed in finally so that an exception from the insert still releases the
				// database.
				db.close();
			}
		
		}else {
			AlertDialog.Builder ab = new AlertDialog.Builder(	
					Tab1.this);
			ab.setTitle("URL Field is empty");			
			ab.setPositiveButton(
					"Ok", 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							
						}	
						});
			ab.show();
		    						
		}
			
		}
		});
			
		
		//back button
		back.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			}
						}
		});
		
		//front button
		front.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
      
				if (mWebView != null && mWebView.canGoForward()) {
					mWebView.goForward();
				}

			}
		});
		//refresh button
		refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				// Reloads the WebView's current address rather than the typed text, and only when
				// the field is not empty or the placeholder and a page has been loaded.
				if (!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>") && mWebView.getUrl() != null)
				{
				url.setText( mWebView.getUrl().toString() );
				  web(url.getText().toString());
				}
				mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			}
		});
		//full screen button
		fullscreen.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
		// Full screen needs an address in the field. It hides every control, the ad and the
		// parent's tab bar, and only the Back key or onResume shows them again.
		if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
		{
			bookopen.setVisibility(android.view.View.GONE);
			bookplus.setVisibility(android.view.View.GONE);
			back.setVisibility(android.view.View.GONE);
			front.setVisibility(android.view.View.GONE);
			refresh.setVisibility(android.view.View.GONE);
			fullscreen.setVisibility(android.view.View.GONE);
			url.setVisibility(android.view.View.GONE);
			querry.setVisibility(android.view.View.GONE);
			adv.setVisibility(android.view.View.GONE);
			TabActivity ta = (TabActivity) Tab1.this.getParent();
			ta.getTabWidget().setVisibility(View.GONE);
		}
			}
		});
		// Tapping a field clears it for new input and turns its text black.
		url.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				url.setImeOptions(EditorInfo.IME_ACTION_GO);
				url.setTextColor(Color.BLACK);
				url.setText("");
			}
		});
		
		querry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				querry.setImeOptions(EditorInfo.IME_ACTION_GO);
				querry.setText("");
				url.setTextColor(Color.BLACK);
				querry.setTextColor(Color.BLACK);
			}
		});
		
		// url field
		url.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// On Go, a query field with real text wins: the query is sent to the configured
				// engine and the field shows the search URL. Otherwise the URL field is loaded, or
				// an empty-field alert appears.
				if (actionId == EditorInfo.IME_ACTION_GO ) {
		// Empty text and the three engine placeholder names count as no query.
		if(!querry.getText().toString().equals("") && !querry.getText().toString().equals("Google") && !querry.getText().toString().equals("Yahoo") && !querry.getText().toString().equals("Bing"))
		{
			
if(_searchEngine.equalsIgnoreCase("Yahoo"))
{
	web( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35" );
	url.setText( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35");
}
else if(_searchEngine.equalsIgnoreCase("bing"))
{
	web( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
	url.setText( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
}
else
{
	web( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
	url.setText( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
	}
		}
						else
					{
						if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
						{
						web(url.getText().toString());
						}else {
							AlertDialog.Builder ab = new AlertDialog.Builder(	
									Tab1.this);
							ab.setTitle("URL Field is empty");			
							ab.setPositiveButton(
									"Ok", 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											
										}	
										});
							ab.show();
						    						
						}
					}
					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
				
					}
				// Returning false lets the framework go on with its default handling of the
				// action.
				return false;
				}
		});
		
		// querry screen 
		querry.setOnEditorActionListener(new OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO ) {
		 // Unlike the URL field handler, only empty text and "Google" count as no query here, so
		 // "Yahoo" or "Bing" typed in this field are searched for.
		 if(!querry.getText().toString().equals("") && !querry.getText().toString().equals("Google"))
		{
			
if(_searchEngine.equalsIgnoreCase("Yahoo"))
{
	web( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35" );
	url.setText( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35");
}
else if(_searchEngine.equalsIgnoreCase("bing"))
{
	web( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
	url.setText( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
}
else
{
	web( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
	url.setText( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
	}
		}
						else
					{
						if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
						{
						web(url.getText().toString());
						}else {
							AlertDialog.Builder ab = new AlertDialog.Builder(	
									Tab1.this);
							ab.setTitle("URL Field is empty");			
							ab.setPositiveButton(
									"Ok", 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											
										}	
										});
							ab.show();
						    						
						}
					}
					mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
				
					}
				return false;
			}
		});
		
	}
	
	/**
	 * Records the address web() was given through LinkDao. The text is added to
	 * the dropdown only when the returned row id is positive, so any other result leaves the list
	 * as it is.
	 */
	private void insertToAutoComplete(String link)
   {
   	long insertId=-1;
   	LinkDao dao = new LinkDao(context);

   		dao.open();
   		insertId = dao.insertLink(link);
   		dao.close();
   			if(insertId > 0)
   			{
   				linkAdapter.add(link);
   			}
   		
   		linkAdapter.notifyDataSetChanged(); 
   }
	

	/**
	 * Single entry point for loading a page: it normalises the address, records it, sets up the
	 * WebView's clients and calls loadUrl.
	 */
	private void web(String urltext) {
		
		
			// Empty text and the placeholder skip normalisation and autocomplete but still reach
			// loadUrl unchanged.
			if( !urltext.equals("") && !urltext.equals("<URL>"))
			{
				insertToAutoComplete(urltext);
				
				if (!urltext.startsWith("http")) {
					urltext = "http://" + urltext;
					// no known domain ending in the text: assume .com
					if( !(	urltext.matches("(?i).*\\.com.*")	) &&
							!(	urltext.matches("(?i).*\\.net.*")	)&&
							!(	urltext.matches("(?i).*\\.org.*")	)&&
							!(	urltext.matches("(?i).*\\.biz.*") )&&
							!(	urltext.matches("(?i).*\\.info.*"))&&
							!(	urltext.matches("(?i).*\\.mobi.*"))&&
							!(	urltext.matches("(?i).*\\.us.*")	)&&
							!(	urltext.matches("(?i).*\\.cc.*")	)&&
							!(	urltext.matches("(?i).*\\.bz.*")	)&&
							!(	urltext.matches("(?i).*\\.tv.*")	)&&
							!(	urltext.matches("(?i).*\\.vg.*")	)&&
							!(	urltext.matches("(?i).*\\.ws.*")	)&&
							!(	urltext.matches("(?i).*\\.name.*"))&&
							!(	urltext.matches("(?i).*\\.co\\.uk.*"))&&
							!(	urltext.matches("(?i).*\\.uk.*"))&&
							!(	urltext.matches("(?i).*\\.org\\.uk.*"))&&
							!(	urltext.matches("(?i).*\\.me\\.uk.*"))&&
							!(	urltext.matches("(?i).*\\.de.*"))&&
							!(	urltext.matches("(?i).*\\.eu.*"))&&
							!(	urltext.matches("(?i).*\\.be.*"))&&
							!(	urltext.matches("(?i).*\\.cn.*"))&&
							!(	urltext.matches("(?i).*\\.com\\.cn.*"))&&
							!(	urltext.matches("(?i).*\\.net\\.cn.*"))&&
							!(	urltext.matches("(?i).*\\.org\\.cn.*"))&&
							!(	urltext.matches("(?i).*\\.tw.*"))&&
							!(	urltext.matches("(?i).*\\.com\\.tw.*"))&&
							!(	urltext.matches("(?i).*\\.org\\.tw.*"))&&
							!(	urltext.matches("(?i).*\\.at.*"))&&
							!(	urltext.matches("(?i).*\\.com\\.mx.*"))&&
							!(	urltext.matches("(?i).*\\.mx.*"))&&
							!(	urltext.matches("(?i).*\\.co\\.nz.*"))&&
							!(	urltext.matches("(?i).*\\.nz.*"))&&
							!(	urltext.matches("(?i).*\\.net\\.nz.*"))&&
							!(	urltext.matches("(?i).*\\.org\\.nz.*"))&&
							
							!(	urltext.matches("(?i).*\\.gs.*"))&&
							!(	urltext.matches("(?i).*\\.tc.*"))&&
							!(	urltext.matches("(?i).*\\.ms.*"))&&
							!(	urltext.matches("(?i).*\\.fm.*"))&&
							!(	urltext.matches("(?i).*\\.am.*"))&&
							!(	urltext.matches("(?i).*\\.la.*"))&&
							!(	urltext.matches("(?i).*\\.us\\.com.*"))&&
							!(	urltext.matches("(?i).*\\.uk\\.com.*"))&&
							!(	urltext.matches("(?i).*\\.eu\\.com.*"))&&
							!(	urltext.matches("(?i).*\\.de\\.com.*"))&&
							!(	urltext.matches("(?i).*\\.in.*"))&&
							!(	urltext.matches("(?i).*\\.pk.*"))&&
							!(	urltext.matches("(?i).*\\.ae.*"))&&
							!(	urltext.matches("(?i).*\\.se.*"))
							
							)
						urltext += ".com";
						// Runs for every prefixed address, suffixed or not, so the field and the
						// second autocomplete insert both see the final form.
						url.setText(urltext);
						insertToAutoComplete(urltext);     
				}
			}
		// Forces the soft keyboard up for the WebView so that form fields inside the page can be
		// typed into.
		imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
		
		// The clients are created anew on each web() call, and each one replaces the one installed
		// before.
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
					try {
						// The bar becomes visible on the first callback of a load and is hidden
						// once progress reaches 100.
						if(myProgressBar.getVisibility() == View.GONE)
							myProgressBar.setVisibility(View.VISIBLE);
						myProgressBar.setProgress(progress);
						}catch (Exception e) {
							e.printStackTrace();
						}	
				if (progress == 100.0) {
					if(myProgressBar.getVisibility() == View.VISIBLE)
						myProgressBar.setVisibility(View.GONE);
				}
			}
		});
		
		mWebView.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        case MotionEvent.ACTION_UP:
		            // Focus is requested on press and on release so that inputs inside the page
		            // get keyboard focus. Returning false leaves the touch to the WebView's own
		            // scrolling and zoom.
		            if (!v.hasFocus()) {
		                v.requestFocus();
		            }
		            break;
		        }
		        return false;
		    }
		});
		
		//Overriding the webview client to record HISTORY
				mWebView.setWebViewClient(new HelloWebViewClient());
				
				//for webview proper functioning like java script
				mWebView.getSettings().setJavaScriptEnabled(true);

				// load a web page in a browser instead of pop up URL_ html
				mWebView.loadUrl(urltext);
	}
	
	
	/**
	 * Keeps link navigation inside this WebView and updates the URL field and the history table on
	 * each finished page.
	 */
	private class HelloWebViewClient extends WebViewClient{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String pageURL) {
	
	// Links containing "youtube:" are handed to an ACTION_VIEW intent, and everything else loads
	// in place. Returning true tells the WebView that the load was handled here.
	if (pageURL.contains("youtube:")) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
            .parse(pageURL));
    startActivity(intent);
} else {
    view.loadUrl(pageURL);
}
		
		return true;
	}

	public void onPageFinished(WebView view, String pageURL) {
		
		Log.i(TAG, "Finished loading URL: " + pageURL);
		
		// After each load, the ad banner is shown in portrait and hidden in landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		adv.setVisibility(android.view.View.VISIBLE);		
		}
		else
		{
			adv.setVisibility(android.view.View.GONE);		
		}
		
		 // The field is overwritten with the address actually loaded, which can differ from the
		 // typed text after redirects.
		 url.setText(pageURL);
		//for webview focus on view after loading the url
		mWebView.requestFocusFromTouch();
		// Every finished page is added to the history table, including reloads and back or forward
		// steps.
		insertHistory(pageURL);
	}
	
		
	 }
	
	/**
	 * Opens the database for one insert. Failures are only printed, and the database is closed in
	 * finally either way.
	 */
	private void insertHistory(final String u) {
		try {
			db.open();	
			db.insertTitle_history(u); 
		} catch (Exception c) {
			c.printStackTrace();
		} finally {
			db.close();	
			}
		}
	
	
	/**
	 * Back first leaves full-screen mode if the tab bar is hidden. Otherwise it steps back in the
	 * WebView, and with no history left it exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button
		boolean bol = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)){
			
			if(mWebView.canGoBack())	
			{
				TabActivity ta = (TabActivity) this.getParent();
				// A hidden tab bar marks full-screen mode. The controls and tab bar are shown
				// again and the ad is hidden, without any navigation.
				if(ta.getTabWidget().getVisibility() == View.GONE)
				{
					ta.getTabWidget().setVisibility(View.VISIBLE);
					if(bookopen.getVisibility() == View.GONE)
						bookopen.setVisibility(android.view.View.VISIBLE);
						if(bookplus.getVisibility() == View.GONE)
						bookplus.setVisibility(android.view.View.VISIBLE);
						if(back.getVisibility() == View.GONE)
							back.setVisibility(android.view.View.VISIBLE);
						if(front.getVisibility() == View.GONE)
							front.setVisibility(android.view.View.VISIBLE);
						if(refresh.getVisibility() == View.GONE)
							refresh.setVisibility(android.view.View.VISIBLE);
						if(fullscreen.getVisibility() == View.GONE)
							fullscreen.setVisibility(android.view.View.VISIBLE);
						if(url.getVisibility() == View.GONE)
							url.setVisibility(android.view.View.VISIBLE);
						if(querry.getVisibility() == View.GONE)
							querry.setVisibility(android.view.View.VISIBLE);
					if(adv.getVisibility() == android.view.View.VISIBLE)
							adv.setVisibility(android.view.View.GONE);	
				}
				else {
				mWebView.goBack();
				url.setText(mWebView.getUrl());
				}
			}
			else
			{	
			TabActivity ta = (TabActivity) this.getParent();
			if(ta.getTabWidget().getVisibility() == View.GONE)
			{
				ta.getTabWidget().setVisibility(View.VISIBLE);
				if(bookopen.getVisibility() == View.GONE)
					bookopen.setVisibility(android.view.View.VISIBLE);
					if(bookplus.getVisibility() == View.GONE)
					bookplus.setVisibility(android.view.View.VISIBLE);
					if(back.getVisibility() == View.GONE)
						back.setVisibility(android.view.View.VISIBLE);
					if(front.getVisibility() == View.GONE)
						front.setVisibility(android.view.View.VISIBLE);
					if(refresh.getVisibility() == View.GONE)
						refresh.setVisibility(android.view.View.VISIBLE);
					if(fullscreen.getVisibility() == View.GONE)
						fullscreen.setVisibility(android.view.View.VISIBLE);
					if(url.getVisibility() == View.GONE)
						url.setVisibility(android.view.View.VISIBLE);
					if(querry.getVisibility() == View.GONE)
						querry.setVisibility(android.view.View.VISIBLE);
				if(adv.getVisibility() == android.view.View.VISIBLE)
						adv.setVisibility(android.view.View.GONE);	
			}
			else
			{
				// With no history and no full-screen mode to leave, Back saves the URL through
				// onStop and then terminates the process.
				onStop();
			System.exit(0);
			}
			}
			
		// In portrait the ad is shown again after any Back handling, including right after leaving
		// full-screen mode.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			adv.setVisibility(android.view.View.VISIBLE);
			
			// Back is always reported as consumed, so the system does no further handling of it.
			bol = true;
			
		}
		else {
			// The D-pad centre key loads the field text unless it is empty or the placeholder,
			// and every non-Back key then goes on to the default handling.
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
			{
				web(url.getText().toString());
			}
			// If it wasn't the Back key, bubble up to the default
			// system behavior
			bol = super.onKeyDown(keyCode, event);
		}
		
	return bol;
	}
	
	
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	
	/* Function for displaying my own made Dialog box */

	public void showbook() {
	        // handler, whose message carries the chosen row position under "pos", is attached
	        // before the dialog is filled and shown.
	        dialog.setHandler(handler);
	        dialog.populateList();
	        dialog.show();
	        
	}
	public void showhis() {
        // Same sequence as showbook, with the history dialog and handler1.
        dialoghis.setHandler(handler1);
        dialoghis.populateList();
        dialoghis.show();
        
}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Adds a single "Go" item. onOptionsItemSelected treats any chosen item the same way.
		menu.add("Go");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		
		super.onRestoreInstanceState(state);
		
		// Uses the orientation captured in onCreate. In landscape a 320-pixel screen gets
		// (int)(320/1.8 + 320/11.5) = (int)(177.8 + 27.8) = 205 pixels, and any other width w gets
		// (int)(w/1.3), for example 369 for 480. Portrait uses w/1.5.
		if( orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		
		if (metrics.widthPixels == 320) {
				
			// for LOADING page for url field
			url.setWidth((int) ((metrics.widthPixels /(1.8)) + (metrics.widthPixels/ (11.5))));
		
		}
		else {
			// for LOADING page for url field
			url.setWidth((int) (metrics.widthPixels / (1.3)));
		}
		}
		else{
			
			url.setWidth((int) (metrics.widthPixels / (1.5)));
		}
		
		// Reloads the field's address after restoration only when it starts with http, so the
		// placeholder and partial text are not loaded.
		if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>") )
		{
			if(url.getText().toString().startsWith("http"))
		web(url.getText().toString());
		}
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			adv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the keyboard for both fields and cancels the toast before the activity leaves the
	 * foreground.
	 */
	protected void onPause() {
		
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);		
		mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
		
		toast.cancel();
		mWebView.requestFocusFromTouch();
		super.onPause();
	}
	
	/**
	 * Re-reads the search engine from row 8 and resets the query field to its name. It then shows
	 * all controls and the tab bar again, which also ends full-screen mode.
	 */
	protected void onResume() {		
	   try{
		   try {
				db.open();
				c = db.getTitle_Restore(8);
				_searchEngine = c.getString(1);
			}catch (CursorIndexOutOfBoundsException e1) {
				e1.printStackTrace();
			} catch (Exception e3) {
				e3.printStackTrace();
			}finally {
				c.close();
				db.close();
			}
			querry.setText(_searchEngine);
	        mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);		
			mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
			
			toast.cancel();
			
			if(bookopen.getVisibility() == View.GONE)
				bookopen.setVisibility(android.view.View.VISIBLE);
				if(bookplus.getVisibility() == View.GONE)
				bookplus.setVisibility(android.view.View.VISIBLE);
				if(back.getVisibility() == View.GONE)
					back.setVisibility(android.view.View.VISIBLE);
				if(front.getVisibility() == View.GONE)
					front.setVisibility(android.view.View.VISIBLE);
				if(refresh.getVisibility() == View.GONE)
					refresh.setVisibility(android.view.View.VISIBLE);
				if(fullscreen.getVisibility() == View.GONE)
					fullscreen.setVisibility(android.view.View.VISIBLE);
				if(url.getVisibility() == View.GONE)
					url.setVisibility(android.view.View.VISIBLE);
				if(querry.getVisibility() == View.GONE)
					querry.setVisibility(android.view.View.VISIBLE);
			// In landscape the ad stays only while the URL field still shows the placeholder.
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				adv.setVisibility(View.VISIBLE);
			else
			{
				if(!(url.getText().toString()==null) && !(url.getText().toString().equals("<URL>")))
				{
					adv.setVisibility(View.GONE);
				}
				else
				{
					adv.setVisibility(View.VISIBLE);
				}
					
			}
				TabActivity ta = (TabActivity) this.getParent();
				if(ta.getTabWidget().getVisibility() == View.GONE)
				{
					ta.getTabWidget().setVisibility(View.VISIBLE);
				}
			}catch (Exception e) 
			{
	           e.getMessage();   
			}
	    	super.onResume();		
		}
	
	/**
	 * Saves the URL field to restore row 1 for the next start, but only when the field holds an
	 * http address. The placeholder or partial text leaves the saved value as it was.
	 */
	protected void onStop() {
		super.onStop();
		
		db.open();
		if(url.getText().toString().startsWith("http"))
		db.updateTitle_Restore(1, url.getText().toString());			
								
		db.close();
		}

	/**
	 * Interstitial results are ignored, and nothing depends on whether the ad arrived.
	 */
	public void onFailedToReceiveInterstitial(InterstitialAd arg0) {
	}

	public void onReceiveInterstitial(InterstitialAd arg0) {
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
				
// Same query-or-URL choice as the URL field's Go action, applied to whichever menu item is chosen.
if(!querry.getText().toString().equals("") && !querry.getText().toString().equals("Google") && !querry.getText().toString().equals("Yahoo") && !querry.getText().toString().equals("Bing"))
{
			
	if(_searchEngine.equalsIgnoreCase("Yahoo"))
	{
		web( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35" );
		url.setText( "http://search.yahoo.com/search?p=" +  querry.getText().toString() + "&ei=UTF-8&fr=moz35");
	}
	else if(_searchEngine.equalsIgnoreCase("bing"))
	{
		web( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
		url.setText( "http://mindia.bing.com/search/CommonPage.aspx?q=" +  querry.getText().toString() + "&d=allloc&dl=&a=results&MID=10006" );
	}
	else
	{
		web( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
		url.setText( "http://www.google.co.in/search?q=" +  querry.getText().toString() + "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
		}
			
		}
						else
					{
						if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
						{
						web(url.getText().toString());
						}else {
							AlertDialog.Builder ab = new AlertDialog.Builder(	
									Tab1.this);
							ab.setTitle("URL Field is empty");			
							ab.setPositiveButton(
									"Ok", 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											
										}	
										});
							ab.show();
						    						
						}
					}
					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

		// Returns true so that the selection counts as handled.
		return true;
	}

	/**
	 * Dropdown pick: the field must not be empty or the placeholder, and the adapter's entry at
	 * the picked position is then loaded through web().
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(!url.getText().toString().equals("") && !url.getText().toString().equals("<URL>"))
		{
			String strurl = linkAdapter.getItem(position);
			web(strurl);
		}else {
			AlertDialog.Builder ab = new AlertDialog.Builder(	
					Tab1.this);
			ab.setTitle("URL Field is empty");			
			ab.setPositiveButton(
					"Ok", 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							
						}	
						});
			ab.show();
		    						
		}
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		
	}
	
}
