/*
 * Runs one browser tab inside a parent TabActivity: a WebView, a URL field with autocomplete, a
 * search field and buttons for bookmarks, history, back, forward, refresh and full screen.
 * onCreate reads the saved URL, a restore flag and the search engine name from DBAdapter rows 4, 6
 * and 8, then wires every listener. Nearly every way of navigating ends in web(), which records
 * the typed text for autocomplete, adds a scheme and a default suffix, reinstalls the WebView
 * clients and loads the page. HelloWebViewClient then writes the finished URL back into the field
 * and into history. onStop saves the URL to row 4 so that a later onCreate can restore it.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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

public class Tab4 extends Activity implements OnTouchListener,
		InterstitialAdListener,OnItemClickListener {
	// constants
	private static final String TAG = "Tab1";
	private static final String MY_NAME = null;

	/**
	 * Horizontal page-load bar; it is shown on the first progress callback and hidden again at
	 * 100.
	 */
	ProgressBar myProgressBar;
	private Button bookopen;
	private Button bookplus;
	private AutoCompleteTextView url;
	private EditText querry;
	private Button back;
	private Button front;
	private Button refresh;
	private Button fullscreen;
	/**
	 * Opened and closed around every single read or write, so no connection stays open between
	 * calls.
	 */
	DBAdapter db;
	SharedPreferences myPrefs;
	Context context;
	String restore_status;
	String restore_url;
	private SharedPreferences spreference;
	private Toast toast;
	private WebView mWebView;
	private ProgressDialog progressBar;
	Activity activity;
	private DisplayMetrics metrics;
	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 0;
	/**
	 * Shared cursor reused by the restore reads and both handlers; each use closes it before the
	 * next assignment.
	 */
	private Cursor c;
	/**
	 * Bookmark picker; it reports the chosen row through handler.
	 */
	MyDialog dialog;
	/**
	 * History picker; it reports the chosen row through handler1.
	 */
	Mydialoghis dialoghis;
	/**
	 * Search engine name read from restore row 8. "Yahoo" and "bing" are matched ignoring case,
	 * and any other value, such as "Google", falls through to the Google URL.
	 */
	private String _searchEngine;
	InputMethodManager mgr;
	AdView adv;
	View zoom;
	/**
	 * Index picked in the bookopen chooser: 0 shows bookmarks and 1 shows history.
	 */
	int flag = 0;
	int orientation;
	InputMethodManager imm;
	/**
	 * Suggestions for the URL field, filled from LinkDao in onCreate and grown by
	 * insertToAutoComplete.
	 */
	ArrayAdapter<String> linkAdapter;
	private boolean bool;

	/**
	 * Called by the bookmark dialog with "pos", the zero-based row to open. The cursor starts on
	 * the first row and steps forward pos times, so pos 2 reads the third bookmark. Column 1 of
	 * that row is taken as the URL, shown in the field and loaded.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			long pos = b.getLong("pos");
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

	/**
	 * Same walk as handler, but over the history rows supplied by the history dialog.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			long pos = b.getLong("pos");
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

	/** Called when the activity is first created. */
	@SuppressWarnings("static-access")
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

		// Turns the window's own progress indicator on, alongside the in-layout myProgressBar.
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
		mWebView.invokeZoomPicker();

		
		// Fills the autocomplete list from every stored link before the adapter is attached to the
		// URL field.
		LinkDao dao = new LinkDao(Tab4.this);
		dao.open();
		Vector<String> vec = dao.getAllStringsVector();
		dao.close();
		linkAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_dropdown_item_1line, vec);
		url.setAdapter(linkAdapter);
		url.setOnItemClickListener(this);
		linkAdapter.notifyDataSetChanged();

		activity = this;
		context = this;

		// Created up front so that onPause and onResume can always call cancel() on it.
		this.toast = new Toast(this.context);

		progressBar = new ProgressDialog(context);
		progressBar.setMessage("Loading...");

		myProgressBar.setVisibility(View.GONE);
		// The DB adapter must exist before the restore reads below and before any handler or
		// listener touches db.
		db = new DBAdapter(this);

		mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Used only by web() to raise the keyboard for the WebView; mgr is used for hiding it.
		imm = (InputMethodManager) mWebView.getContext().getSystemService(
				context.INPUT_METHOD_SERVICE);
		//ADD CODE FOR ADMOB
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		AdManager.setAllowUseOfLocation(true);

		adv = (AdView) findViewById(R.id.ad);
		adv.setVisibility(View.VISIBLE);

		// Requests an interstitial ad tied to app start; this activity is the listener, and both
		// of its callbacks do nothing.
		InterstitialAd ad = new InterstitialAd(InterstitialAd.Event.APP_START,
				this);
		ad.requestAd(this);

		this.dialog = new MyDialog(this.context, R.style.Theme, this.activity);
		this.dialoghis = new Mydialoghis(this.context, R.style.Theme,
				this.activity);

		// Both orientations give the fields the same share of the screen width. On a
		// 480-pixel-wide screen the URL field gets 480 / 1.5 = 320 and the search field 480 / 3.5
		// = 137 (truncated).
		this.metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
		this.orientation = getResources().getConfiguration().orientation;
		if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.url.setWidth((int) (this.metrics.widthPixels / 1.5));
			this.querry.setWidth((int) (this.metrics.widthPixels / 3.5));
		} else {
			this.url.setWidth((int) (this.metrics.widthPixels / 1.5));
			this.querry.setWidth((int) (this.metrics.widthPixels / 3.5));
		}
		// Row 4 holds the last URL saved by onStop. A missing row shows up as
		// CursorIndexOutOfBoundsException, is logged, and leaves restore_url unchanged.
		try {
			db.open();
			c = db.getTitle_Restore(4);
			restore_url = c.getString(1);
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
			db.close();
		}

		// Row 6 holds the restore flag; below, only the exact string "true" turns restoring on.
		try {
			db.open();
			c = db.getTitle_Restore(6);
			restore_status = c.getString(1);

		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
			db.close();
		}

		// Row 8 holds the search engine name, which onResume reads again each time the tab comes
		// back.
		try {
			db.open();
			c = db.getTitle_Restore(8);
			this._searchEngine = c.getString(1);
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
			db.close();
		}

		// Loads the saved page only when restoring is enabled and a non-empty URL was stored.
		if (restore_status.equals("true")) {
			url.setText(restore_url);
			if (!restore_url.equals(""))
				web(restore_url);
		} else
			url.setText("");

		getRequestedOrientation();

		// Whatever the restore step wrote, the field ends up showing the "<URL>" marker, which
		// every check in this class treats the same as an empty field.
		url.setText("<URL>");
		this.adv.setVisibility(View.VISIBLE);

		// The search field starts out showing the engine name. The editor and menu handlers treat
		// that name as "no query entered".
		querry.setText(_searchEngine);
		mWebView.setSelected(true);

		// Opens a single-choice dialog. The item list only records the choice in flag, and
		// pressing Ok acts on it, so the dialog's own index is not carried into the Ok handler.
		bookopen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flag = 0; // the chooser opens with item 0 checked
				CharSequence[] items = { "Show BookMarks", "Show History" };
				AlertDialog.Builder ab = new AlertDialog.Builder(
						Tab4.this);
				ab.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								flag = whichButton;

							}
						}).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (flag == 0)
									showbook();
								else {
									showhis();
								}
							}
						}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								/*
								 * User cancelled the dialog
								 */
							}
						});
				ab.show();
			}
		});

		// Stores the field text as a bookmark. A return of -1 from insertTitle_bookmark is
		// reported as a duplicate, and an empty field or the "<URL>" marker shows a dialog
		// instead.
		bookplus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((!url.getText().toString().equals(""))
						&& (!url.getText().toString().equals("<URL>"))) {

					db.open();
					try {
						if (db.insertTitle_bookmark(url.getText().toString()) != -1)
							Toast.makeText(context, "Added to Bookmark",
									Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(context, "Bookmark already exist",
									Toast.LENGTH_SHORT).show();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.close();
					}
				} else {
					AlertDialog.Builder ab = new AlertDialog.Builder(
							Tab4.this);
					ab.setTitle("URL Field is empty");
					ab.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					ab.show();
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (mWebView != null) {
					if (mWebView.canGoBack()) {

						mWebView.goBack();
					}
				}

			}
		});

		front.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (mWebView != null) {
					if (mWebView.canGoForward()) {
						mWebView.goForward();
					}
				}

			}
		});

		// Reloads the address the WebView reports rather than the field text. This runs only when
		// the field holds a real value and the view has already loaded something.
		refresh.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (!url.getText().toString().equals("")
						&& !url.getText().toString().equals("<URL>")) {
					if (mWebView.getUrl() != null) {
						url.setText(mWebView.getUrl().toString());
						web(url.getText().toString());

					}
				}
				mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			}
		});

		// Enters full screen by hiding every control, the ad and the parent TabActivity's tab bar.
		// The cast assumes this activity is hosted as a tab. The back key in onKeyDown is the only
		// way out of this state.
		fullscreen.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (!url.getText().toString().equals("")
						&& !url.getText().toString().equals("<URL>")) {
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
					ta.getTabWidget().setVisibility(View.GONE);

				}

			}
		});

		// Tapping the field clears it, so the "<URL>" marker or the last address is wiped before
		// typing.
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

		// On the Go action the search field wins when it holds a real query, meaning anything
		// other than empty, "Google", "Yahoo" or "Bing". The query is put into the engine's URL,
		// loaded and shown. If there is no real query, the field's address is loaded, and with
		// neither an "empty" dialog appears.
		url.setOnEditorActionListener(new OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// For example, with _searchEngine "BING" and query "cats", the bing branch is
					// taken and the bing search URL with q=cats is loaded.
					if (!querry.getText().toString().equals("")
					 && !querry.getText().toString().equals("Google")
					 && !querry.getText().toString().equals("Yahoo")
					 && !querry.getText().toString().equals("Bing")){
						
  						if (_searchEngine.equalsIgnoreCase("Yahoo")) {
							web("http://search.yahoo.com/search?p="
									+ querry.getText().toString()
									+ "&ei=UTF-8&fr=moz35");
							url.setText("http://search.yahoo.com/search?p="
									+ querry.getText().toString()
									+ "&ei=UTF-8&fr=moz35");
						} else if (_searchEngine.equalsIgnoreCase("bing")) {
							web("http://mindia.bing.com/search/CommonPage.aspx?q="
									+ querry.getText().toString()
									+ "&d=allloc&dl=&a=results&MID=10006");
							url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="
									+ querry.getText().toString()
									+ "&d=allloc&dl=&a=results&MID=10006");

						} else {
							web("http://www.google.co.in/search?q="
									+ querry.getText().toString()
									+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
							url.setText("http://www.google.co.in/search?q="
									+ querry.getText().toString()
									+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");

						}
 
					} else if (!url.getText().toString().equals("")
							&& !url.getText().toString().equals("<URL>")) {
						web(url.getText().toString());
					} else {
						Builder ab1 = new AlertDialog.Builder(
								Tab4.this);
						ab1.setTitle("URL Field is empty");
						ab1.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								});
						ab1.show();

					}
					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
				}

				// Returns false so the editor still runs its default handling of the action.
				return false;
			}
		});

		// Same decision as the URL editor, but here only an empty query or "Google" count as no
		// query. So the text "Yahoo" or "Bing" typed here is searched for.
		querry.setOnEditorActionListener(new OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (!querry.getText().toString().equals("")
					 && !querry.getText().toString().equals("Google"))
					{
						if (_searchEngine.equalsIgnoreCase("Yahoo")) {
							web("http://search.yahoo.com/search?p="
									+ querry.getText().toString()
									+ "&ei=UTF-8&fr=moz35");
							url.setText("http://search.yahoo.com/search?p="
									+ querry.getText().toString()
									+ "&ei=UTF-8&fr=moz35");
						} else if (_searchEngine.equalsIgnoreCase("bing")) {
							web("http://mindia.bing.com/search/CommonPage.aspx?q="
									+ querry.getText().toString()
									+ "&d=allloc&dl=&a=results&MID=10006");
							url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="
									+ querry.getText().toString()
									+ "&d=allloc&dl=&a=results&MID=10006");

						} else {
							web("http://www.google.co.in/search?q="
									+ querry.getText().toString()
									+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
							url.setText("http://www.google.co.in/search?q="
									+ querry.getText().toString()
									+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");

						}
					} else if (!url.getText().toString().equals("")
							&& !url.getText().toString().equals("<URL>")) {
						web(url.getText().toString());
					} else {
						Builder ab1 = new AlertDialog.Builder(
								Tab4.this);
						ab1.setTitle("URL Field is empty");
						ab1.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								});
						ab1.show();

					}
					mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);

				}

				return false;
			}
		});
	}
	
	/**
	 * Stores the argument of web(). It is added to the adapter only
	 * when insertLink returns a positive row id, so a failed insert (-1) is not shown twice.
	 */
	private void insertToAutoComplete(String link) {
		LinkDao dao = new LinkDao(Tab4.this.context);
		dao.open();
		long insLink = -1;

		insLink = dao.insertLink(link);
 
		dao.close();
		if (insLink > 0) {
			this.linkAdapter.add(link);
		}
		linkAdapter.notifyDataSetChanged();
	}

	/**
	 * Only non-empty text other than "<URL>" gets the autocomplete and scheme handling. Text that
	 * already starts with "http" is loaded as given, and the WebView clients are reinstalled on
	 * every call whatever the input.
	 */
	private void web(String urltext) {

		if ((!urltext.equals(""))
				&& (!urltext.equals("<URL>"))) {
			insertToAutoComplete(urltext);
			if (!urltext.startsWith("http")) {
				urltext = "http://" + urltext;

				if (urltext.matches("(?i).*\\.com.*")
						|| urltext.matches("(?i).*\\.net.*")
						|| urltext.matches("(?i).*\\.org.*")
						|| urltext.matches("(?i).*\\.biz.*")
						|| urltext.matches("(?i).*\\.info.*")
						|| urltext.matches("(?i).*\\.mobi.*")
						|| urltext.matches("(?i).*\\.us.*")
						|| urltext.matches("(?i).*\\.cc.*")
						|| urltext.matches("(?i).*\\.bz.*")
						|| urltext.matches("(?i).*\\.tv.*")
						|| urltext.matches("(?i).*\\.vg.*")
						|| urltext.matches("(?i).*\\.ws.*")
						|| urltext.matches("(?i).*\\.name.*")
						|| urltext.matches("(?i).*\\.co\\.uk.*")
						|| urltext.matches("(?i).*\\.uk.*")
						|| urltext.matches("(?i).*\\.org\\.uk.*")
						|| urltext.matches("(?i).*\\.me\\.uk.*")
						|| urltext.matches("(?i).*\\.de.*")
						|| urltext.matches("(?i).*\\.eu.*")
						|| urltext.matches("(?i).*\\.be.*")
						|| urltext.matches("(?i).*\\.cn.*")
						|| urltext.matches("(?i).*\\.com\\.cn.*")
						|| urltext.matches("(?i).*\\.net\\.cn.*")
						|| urltext.matches("(?i).*\\.org\\.cn.*")
						|| urltext.matches("(?i).*\\.tw.*")
						|| urltext.matches("(?i).*\\.com\\.tw.*")
						|| urltext.matches("(?i).*\\.org\\.tw.*")
						|| urltext.matches("(?i).*\\.at.*")
						|| urltext.matches("(?i).*\\.com\\.mx.*")
						|| urltext.matches("(?i).*\\.mx.*")
						|| urltext.matches("(?i).*\\.co\\.nz.*")
						|| urltext.matches("(?i).*\\.nz.*")
						|| urltext.matches("(?i).*\\.net\\.nz.*")
						|| urltext.matches("(?i).*\\.org\\.nz.*")
						|| urltext.matches("(?i).*\\.gs.*")
						|| urltext.matches("(?i).*\\.tc.*")
						|| urltext.matches("(?i).*\\.ms.*")
						|| urltext.matches("(?i).*\\.fm.*")
						|| urltext.matches("(?i).*\\.am.*")
						|| urltext.matches("(?i).*\\.la.*")
						|| urltext.matches("(?i).*\\.us\\.com.*")
						|| urltext.matches("(?i).*\\.uk\\.com.*")
						|| urltext.matches("(?i).*\\.eu\\.com.*")
						|| urltext.matches("(?i).*\\.de\\.com.*")
						|| urltext.matches("(?i).*\\.in.*")
						|| urltext.matches("(?i).*\\.pk.*")
						|| urltext.matches("(?i).*\\.ae.*")
						|| urltext.matches("(?i).*\\.se.*")) {
				} else {
					urltext += ".com";
				}

				// The completed address is shown, and it is recorded a second time so that the
				// full form is also offered as a suggestion.
				url.setText(urltext);
				insertToAutoComplete(urltext);
			}
		}

		imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);

		// Replaced on each load; it drives myProgressBar from the WebView's 0 to 100 progress
		// callbacks.
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				try {
					if (myProgressBar.getVisibility() == View.GONE)
						myProgressBar.setVisibility(View.VISIBLE);
					myProgressBar.setProgress(progress);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reaching 100 hides the bar again, so the next load shows it afresh from the
				// check above.
				if (progress == 100
						&& myProgressBar.getVisibility() == View.VISIBLE)
					myProgressBar.setVisibility(View.GONE);
			}
		});
		// Makes sure the WebView takes focus on touch down and touch up, so that text inputs
		// inside the page can receive typing. Returning false lets the WebView handle the touch as
		// usual.
		mWebView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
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
	 * Keeps navigation inside this WebView except for links containing "youtube:", which are
	 * handed to the system as a VIEW intent.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("youtube:")) {
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse(url)));
			} else {
				view.loadUrl(url);
			}

			// Returning true tells the WebView that the load was already handled by the calls
			// above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "Finished loading URL: " + url);
			if (Tab4.this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				Tab4.this.adv.setVisibility(View.VISIBLE);
			else
				Tab4.this.adv.setVisibility(View.GONE);
			Tab4.this.url.setText(url);
			Tab4.this.mWebView.requestFocusFromTouch();
			insertHistory(url);
		}

	}

	/**
	 * Any failure while writing history is only logged, and the database is closed whatever
	 * happens.
	 */
	private void insertHistory(String u) {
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
	 * The back key first leaves full screen if the tab bar is hidden, restoring all controls and
	 * hiding the ad. Otherwise it goes back in the page history and updates the field. With no
	 * history left, it stops and exits the process.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {

				TabActivity ta = (TabActivity) getParent();
				if (ta.getTabWidget().getVisibility() == View.GONE) {
					ta.getTabWidget().setVisibility(View.VISIBLE);
					if (bookopen.getVisibility() == View.GONE)
						bookopen.setVisibility(View.VISIBLE);
					if (bookplus.getVisibility() == View.GONE)
						bookplus.setVisibility(View.VISIBLE);
					if (back.getVisibility() == View.GONE)
						back.setVisibility(View.VISIBLE);
					if (front.getVisibility() == View.GONE)
						front.setVisibility(View.VISIBLE);
					if (refresh.getVisibility() == View.GONE)
						refresh.setVisibility(View.VISIBLE);
					if (fullscreen.getVisibility() == View.GONE)
						fullscreen.setVisibility(View.VISIBLE);
					if (url.getVisibility() == View.GONE)
						url.setVisibility(View.VISIBLE);
					if (querry.getVisibility() == View.GONE)
						querry.setVisibility(View.VISIBLE);
					if (adv.getVisibility() == View.VISIBLE)
						adv.setVisibility(View.GONE);

				} else {
					mWebView.goBack();
					url.setText(mWebView.getUrl());
				}

			} else {

				TabActivity ta = (TabActivity) getParent();
				if (ta.getTabWidget().getVisibility() == View.GONE) {
					ta.getTabWidget().setVisibility(View.VISIBLE);
					if (bookopen.getVisibility() == View.GONE)
						bookopen.setVisibility(View.VISIBLE);
					if (bookplus.getVisibility() == View.GONE)
						bookplus.setVisibility(View.VISIBLE);
					if (back.getVisibility() == View.GONE)
						back.setVisibility(View.VISIBLE);
					if (front.getVisibility() == View.GONE)
						front.setVisibility(View.VISIBLE);
					if (refresh.getVisibility() == View.GONE)
						refresh.setVisibility(View.VISIBLE);
					if (fullscreen.getVisibility() == View.GONE)
						fullscreen.setVisibility(View.VISIBLE);
					if (url.getVisibility() == View.GONE)
						url.setVisibility(View.VISIBLE);
					if (querry.getVisibility() == View.GONE)
						querry.setVisibility(View.VISIBLE);
					if (adv.getVisibility() == View.VISIBLE)
						adv.setVisibility(View.GONE);

				} else {
					this.onStop();
					System.exit(0);
				}
			}
			// After a back press is handled, portrait mode always shows the ad again, even right
			// after it was hidden above.
			if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				this.adv.setVisibility(View.VISIBLE);
			// Returning true consumes the back key, so the parent never gets it.
			return true;
		}
		// D-pad center loads the field text unless it is empty or "<URL>", and the key is then
		// passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !url.getText().toString().equals("") && !url.getText().toString().equals("<URL>")) {
			web(url.getText().toString());
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The handler must be set before the list is filled and shown, because the dialog reports its
	 * pick through it.
	 */
	public void showbook() {
		this.dialog.setHandler(handler);
		this.dialog.populateList();
		this.dialog.show();
	}

	public void showhis() {
		this.dialoghis.setHandler(handler1);
		this.dialoghis.populateList();
		this.dialoghis.show();
	}

	/**
	 * orientation here is the value captured in onCreate. For example, a 320-pixel-wide landscape
	 * screen gives 320 / 1.8 + 320 / 11.5 = 177.8 + 27.8, which is 205 after truncation. Other
	 * landscape widths use width / 1.3, so 480 gives 369, and portrait uses width / 1.5.
	 */
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (this.metrics.widthPixels == 320)
				this.url.setWidth((int) (this.metrics.widthPixels / 1.8 + this.metrics.widthPixels / 11.5));
			 else
				this.url.setWidth((int) (this.metrics.widthPixels / 1.3));
		}
		else this.url.setWidth((int) (this.metrics.widthPixels / 1.5));
		// Reloads only addresses that already start with "http", so the "<URL>" marker and plain
		// typed text are not loaded again.
		if ((!this.url.getText().toString().equals(""))
				&& (!this.url.getText().toString().equals("<URL>"))
				&& (this.url.getText().toString().startsWith("http")))
			web(this.url.getText().toString());
		if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.adv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the keyboard for both fields and cancels any toast before the tab goes to the
	 * background.
	 */
	protected void onPause() {
		this.mgr.hideSoftInputFromWindow(this.url.getWindowToken(), 0);
		this.mgr.hideSoftInputFromWindow(this.querry.getWindowToken(), 0);

		this.toast.cancel();
		this.mWebView.requestFocusFromTouch();
		super.onPause();
	}

	/**
	 * Reads the search engine again from row 8 so that a change made elsewhere is picked up, and
	 * shows it in the search field. It then brings back every control and the tab bar in case the
	 * tab was left in full screen.
	 */
	protected void onResume() {
		try {
			try {
				this.db.open();
				this.c = this.db.getTitle_Restore(8L);
				this._searchEngine = this.c.getString(1);
			} catch (CursorIndexOutOfBoundsException c) {
				c.printStackTrace();
			} catch (Exception c) {
				c.printStackTrace();
			} finally {
				this.c.close();
				this.db.close();
			}

			this.querry.setText(this._searchEngine);
			
			this.mgr.hideSoftInputFromWindow(this.url.getWindowToken(), 0);
			this.mgr.hideSoftInputFromWindow(this.querry.getWindowToken(), 0);
			this.toast.cancel();

			if (this.bookopen.getVisibility() == View.GONE)
				this.bookopen.setVisibility(View.VISIBLE);
			if (this.bookplus.getVisibility() == View.GONE)
				this.bookplus.setVisibility(View.VISIBLE);
			if (this.back.getVisibility() == View.GONE)
				this.back.setVisibility(View.VISIBLE);
			if (this.front.getVisibility() == View.GONE)
				this.front.setVisibility(View.VISIBLE);
			if (this.refresh.getVisibility() == View.GONE)
				this.refresh.setVisibility(View.VISIBLE);
			if (this.fullscreen.getVisibility() == View.GONE)
				this.fullscreen.setVisibility(View.VISIBLE);
			if (this.url.getVisibility() == View.GONE)
				this.url.setVisibility(View.VISIBLE);
			if (this.querry.getVisibility() == View.GONE)
				this.querry.setVisibility(View.VISIBLE);
			// Portrait always shows the ad. Landscape shows it only while no page address is in
			// the field, that is while it holds the "<URL>" marker.
			if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				this.adv.setVisibility(View.VISIBLE);
			else if ((this.url.getText().toString()==null)|| (this.url.getText().toString().equals("<URL>")))
			    this.adv.setVisibility(View.VISIBLE);
			else
				this.adv.setVisibility(View.GONE);

			TabActivity ta = (TabActivity) getParent();
			if (ta.getTabWidget().getVisibility() == View.GONE)
				ta.getTabWidget().setVisibility(View.VISIBLE);

		} catch (Exception e) {
			// Any failure in the block above is swallowed, so super.onResume() is always reached.
			e.getMessage();
		}

		super.onResume();
	}

	/**
	 * Saves the field to restore row 4 only when it starts with "http", so the marker or typed
	 * text never overwrites a saved address.
	 */
	protected void onStop() {
		super.onStop();
		this.db.open();
		if (this.url.getText().toString().startsWith("http"))
			this.db.updateTitle_Restore(4L, this.url.getText().toString());
		this.db.close();
	}

	public void onReceiveInterstitial(InterstitialAd ad) {

	}

	public void onFailedToReceiveInterstitial(InterstitialAd ad) {

	}

	/**
	 * The single "Go" item runs the same search-or-load decision as the URL editor's Go action.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Go");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The same check as the URL editor: empty text or an engine name means there is no query,
		// and the field's address is used instead.
		if ((!querry.getText().toString().equals(""))
		 && (!querry.getText().toString().equals("Google"))
		 && (!querry.getText().toString().equals("Yahoo"))
		 && (!querry.getText().toString().equals("Bing")))
		{
			
			if (this._searchEngine.equalsIgnoreCase("Yahoo")) {
				web("http://search.yahoo.com/search?p="
						+ this.querry.getText().toString() + "&ei=UTF-8&fr=moz35");
				url.setText("http://search.yahoo.com/search?p="
						+ this.querry.getText().toString() + "&ei=UTF-8&fr=moz35");
				
			} else if (this._searchEngine.equalsIgnoreCase("bing")) {
				web("http://mindia.bing.com/search/CommonPage.aspx?q="
						+ this.querry.getText().toString()
						+ "&d=allloc&dl=&a=results&MID=10006");
				url.setText("http://mindia.bing.com/search/CommonPage.aspx?q="
						+ this.querry.getText().toString()
						+ "&d=allloc&dl=&a=results&MID=10006");
				
			} else {
				web("http://www.google.co.in/search?q="
						+ this.querry.getText().toString()
						+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
				url.setText("http://www.google.co.in/search?q="
						+ this.querry.getText().toString()
						+ "&ie=utf-8&oe=utf-8&aq=t&rls=org.mozilla:en-US:official&client=firefox-a");
				
			}

		} else if (!this.url.getText().toString().equals("")
				&& !this.url.getText().toString().equals("<URL>")) {
			web(this.url.getText().toString());
			
		} else {
			Builder ab1 = new AlertDialog.Builder(this);
			ab1.setTitle("URL Field is empty");
			ab1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ab1.show();
		}

		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		// Returns true for any item, since "Go" is the only one added.
		return true;
		
	}
	
	/**
	 * Loads the suggestion at the clicked position of linkAdapter. This only happens while the
	 * field is not empty or the "<URL>" marker; otherwise the "empty" dialog appears.
	 */
	public void onItemClick(AdapterView<?> parent, 
            View view, int position, long id) {
		if (!url.getText().toString().equals("")
				&& !url.getText().toString().equals("<URL>")) {
			String strurl = this.linkAdapter.getItem(position);
			web(strurl);
			
		}
		else
		{
			Builder ab1 = new AlertDialog.Builder(this);
			ab1.setTitle("URL Field is empty");
			ab1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ab1.show();
		}
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
	}

}
