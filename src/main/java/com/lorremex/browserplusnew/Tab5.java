/*
 * Runs one browser tab around a WebView, with an address field, a search field, navigation buttons
 * and a fullscreen toggle. onCreate fills the address autocomplete from LinkDao, reads the restore
 * URL, the restore flag and the search engine from DBAdapter rows 5, 6 and 8, and wires every
 * control. Each way of navigating (buttons, the keyboard Go action, the menu, an autocomplete
 * pick, or a bookmark or history choice sent back through a Handler) ends in web(), which
 * normalizes the text, records it for autocomplete and loads it. HelloWebViewClient then writes
 * each finished page to the address field and to history. Fullscreen hides the controls and the
 * parent tab bar; the back key and onResume bring them back, and onStop saves the current http
 * address into row 5.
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;

import java.util.Vector;

public class Tab5 extends Activity implements View.OnTouchListener,
		InterstitialAdListener, AdapterView.OnItemClickListener {
	private static final String TAG = "Tab1";
	private static final String MY_NAME = null;
	/**
	 * Read from restore row 8 in onCreate and again in every onResume; compared without case
	 * against "Yahoo" and "bing", and any other value takes the Google branch.
	 */
	private String _searchEngine;
	private Button bookopen, bookplus, fullscreen, back, front, refresh;
	private boolean bool;
	private AutoCompleteTextView url;
	private EditText querry;
	private WebView mWebView;
	ProgressBar myProgressBar;
	private ProgressDialog progressBar;
	private Toast toast;
	/**
	 * One cursor shared by every database read in this class; each read reassigns it and closes it
	 * when done.
	 */
	private Cursor c;
	DBAdapter db;
	/**
	 * mgr hides the keyboard for the two text fields; imm is taken from the web view's context and
	 * forces the keyboard onto the web view in web().
	 */
	InputMethodManager mgr,imm;
	private DisplayMetrics metrics;
	/**
	 * Captured once in onCreate; onRestoreInstanceState compares it with 2 for landscape and 1 for
	 * portrait.
	 */
	int orientation;
	String restore_url;
	String restore_status;
	/**
	 * Bookmark and history dialogs are built once; their Handlers are attached each time showbook
	 * or showhis runs.
	 */
	MyDialog dialog;
	Mydialoghis dialoghis;
	private SharedPreferences spreference;

	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 0;
	View zoom;
	AdView adv;
	/**
	 * Index picked in the bookmark/history chooser: 0 shows bookmarks, anything else shows
	 * history.
	 */
	int flag = 0;
	Context context;
	Activity activity;
	SharedPreferences myPrefs;
	/**
	 * Backs the address dropdown; starts with the stored links and grows through
	 * insertToAutoComplete.
	 */
	ArrayAdapter<String> linkAdapter;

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

		// Turns on the window's progress feature; page progress itself is drawn by myProgressBar
		// in web().
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
		final WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		mWebView.invokeZoomPicker();

		// auto complete
		LinkDao dao = new LinkDao(this);
		// The DAO is opened only for this read and closed at once, so the adapter keeps just the
		// returned vector.
		dao.open();
		Vector vec = dao.getAllStringsVector();
		dao.close();
		linkAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, vec);
		url.setAdapter(linkAdapter);
		// A pick from the dropdown goes to onItemClick, which loads the chosen item.
		url.setOnItemClickListener(this);
		linkAdapter.notifyDataSetChanged();

		activity = this;
		context = this;
		// Kept so that onPause and onResume can cancel it.
		toast = new Toast(context);
		progressBar = new ProgressDialog(context);
		progressBar.setMessage("Loading...");
		myProgressBar.setVisibility(View.GONE);
		db = new DBAdapter(this);

		mgr = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm = (InputMethodManager)mWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		AdManager.setAllowUseOfLocation(true);

		adv = (AdView) this.findViewById(R.id.ad);
		adv.setVisibility(View.VISIBLE);

		InterstitialAd ad = new InterstitialAd(
				InterstitialAd.Event.APP_START, this);
		ad.requestAd(this);

		dialog = new MyDialog(context, R.style.Theme, activity);
		dialoghis = new Mydialoghis(context, R.style.Theme, activity);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		orientation = getResources().getConfiguration().orientation;
		// Both branches use the same ratios; on a screen 480 pixels wide the address field gets
		// 320 and the query field 137 (480 / 3.5 = 137.1).
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			url.setWidth((int) (metrics.widthPixels / 1.5));
			querry.setWidth((int) (metrics.widthPixels / 3.5));
		} else {

			url.setWidth((int) (metrics.widthPixels / 1.5));
			querry.setWidth((int)(metrics.widthPixels / 3.5));

		}

		// To restore last visited url;
		try {
			// Settings live in rows of one restore table keyed by id (5 URL, 6 restore flag, 8
			// search engine), with the value in column 1.
			db.open();
			c = db.getTitle_Restore(5);
			restore_url = c.getString(1);
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the read succeeded, so the cursor and database are closed before
			// the next block reopens them.
			c.close();
			db.close();
		}

		// Whether the last visited url should be restored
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

		// Selected search engine
		try {
			db.open();

			c = db.getTitle_Restore(8);
			_searchEngine = c.getString(1);

		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			c.close();
			db.close();
		}

		// The last URL is loaded only when row 6 holds exactly "true" and row 5 is not empty.
		if (restore_status.equals("true")) {
			url.setText(restore_url);
			if (!restore_url.equals("")) {
				web(restore_url);
			}
		} else {
			url.setText("");
		}
		this.getRequestedOrientation();

		// After the restore branch the address field shows the placeholder "<URL>", which every
		// handler below treats the same as an empty field.
		url.setText("<URL>");
		adv.setVisibility(View.VISIBLE);
		// The query field starts out showing the engine name, which the Go handlers treat as "no
		// query typed".
		querry.setText(_searchEngine);
		mWebView.setSelected(true);

		// View.OnClickListener listener************************ Book open
		// dialog
		bookopen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				flag = 0; // the chooser opens with item 0 checked
				String[] items = { "Show BookMarks", "Show History" };
				AlertDialog.Builder ab = new AlertDialog.Builder(Tab5.this);

				// Radio item 0 is preselected, matching the default flag of 0.
				ab.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								flag = whichButton;
								/* User clicked on a radio button, remember the choice */
							}
						}).setPositiveButton("Ok",

						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								/* User clicked Ok, show the chosen list */
								if (flag == 0) {
									showbook();
								} else {
									showhis();
								}
							}
						}).setNegativeButton("Cancel",

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

				ab.show();

			}
		});
		// **************************************adding bookmarks
		bookplus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!url.getText().toString().equals("")
						&& !url.getText().toString().equals("<URL>")) {
					db.open();
					try {
						// A return of -1 from insertTitle_bookmark is reported as an existing
						// bookmark; any other value counts as added.
						if (db.insertTitle_bookmark(url.getText().toString()) != -1) {
							Toast.makeText(context, "Added to Bookmark",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "Bookmark already exist",
									Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The database is opened before the try and always closed here, even when
						// the insert throws.
						db.close();
					}

				} else {
					AlertDialog.Builder ab = new AlertDialog.Builder(Tab5.this);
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

		// **************************************back
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mWebView != null) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					}
				}
			}
		});

		// ******************************************front
		front.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mWebView != null) {
					if (mWebView.canGoForward())
						mWebView.goForward();
				}
			}

		});

		// *********************************************refresh
		refresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!url.getText().toString().equals("")
						&& !url.getText().toString().equals("<URL>")) {
					// Refresh reloads the web view's current URL, not the typed text, and goes
					// through web() so it is recorded again.
					if (mWebView.getUrl() != null) {
						url.setText(mWebView.getUrl().toString());
						web(url.getText().toString());
					}
				}
				mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

			}
		});

		// ************************************** full screen
		fullscreen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (!url.getText().toString().equals("")
						&& !url.getText().toString().equals("<URL>")) {
					// Every control and the ad are hidden so the page fills the screen.
					bookopen.setVisibility(View.GONE);
					bookplus.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					front.setVisibility(View.GONE);
					refresh.setVisibility(View.GONE);
					fullscreen.setVisibility(View.GONE);
					url.setVisibility(View.GONE);
					querry.setVisibility(View.GONE);
					adv.setVisibility(View.GONE);

					// getParent() must be a TabActivity here, or the cast throws a
					// ClassCastException.
					TabActivity ta = (TabActivity) getParent();

					ta.getTabWidget().setVisibility(View.GONE);

				}
			}
		});

		// *********************************************URL
		url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The keyboard's action key then fires the Go branch of the editor listeners below.
				url.setImeOptions(EditorInfo.IME_ACTION_GO);
				url.setTextColor(Color.BLACK);
				url.setText("");
			}
		});

		// ******************************************querry
		querry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				querry.setImeOptions(EditorInfo.IME_ACTION_GO);
				querry.setText("");
				url.setTextColor(Color.BLACK);
				querry.setTextColor(Color.BLACK);
			}
		});
		// **************************************************editor action for
		// url
		url.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Query text counts as a search only when it is non-empty and not one of the
				// engine-name placeholders; otherwise the address field is loaded instead. For
				// example, query "cats" with engine "yahoo" loads the Yahoo search page for cats
				// and puts that URL in the address field.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (!querry.getText().toString().equals("")
							&& !querry.getText().toString().equals("Google")
							&& !querry.getText().toString().equals("Yahoo")
							&& !querry.getText().toString().equals("Bing")) {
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

					} else {
						if (!url.getText().toString().equals("")
								&& !url.getText().toString().equals("<URL>")) {
							web(url.getText().toString());
						} else {
							AlertDialog.Builder ab = new AlertDialog.Builder(
									Tab5.this);
							ab.setTitle("URL Field is empty");
							ab.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									});
							ab.show();

						}
						

					}
					// The keyboard is hidden after either path, including when the empty-field
					// alert was shown.
					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

				}
				// Returning false lets the text view go on with its own handling of the action.
				return false;
			}
		});
		// **************************************************editor action for
		// querry
		querry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// Unlike the address listener, only "Google" is treated as a placeholder here,
					// so a query of "Yahoo" or "Bing" is searched.
					if (!querry.getText().toString().equals("")
							&& !querry.getText().toString().equals("Google")) {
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

					} else {
						if (!url.getText().toString().equals("")
								&& !url.getText().toString().equals("<URL>")) {
							web(url.getText().toString());
						} else {
							AlertDialog.Builder ab = new AlertDialog.Builder(Tab5.this);
							ab.setTitle("URL Field is empty");
							ab.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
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
	 * Stores web()'s argument and adds it to the dropdown
	 * only when insertLink returns an id above 0.
	 */
	private void insertToAutoComplete(String link) {
		final LinkDao link_dao = new LinkDao(context);
		link_dao.open();
		final long l = link_dao.insertLink(link);
		link_dao.close();
		if (l > 0) {			
			linkAdapter.add(link);
		}		
		linkAdapter.notifyDataSetChanged();
	}

	/**
	 * Every navigation path funnels into this method, which normalizes the text, records it,
	 * reinstalls the view's listeners and clients, and loads the URL.
	 */
	private void web(String urltext) {
		// Only non-empty, non-placeholder text is normalized and recorded; the keyboard, client
		// and load steps below run in every case.
		if (!urltext.equals("") && !urltext.equals("<URL>")) {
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
						||

						urltext.matches("(?i).*\\.cc.*")
						|| urltext.matches("(?i).*\\.bz.*")
						|| urltext.matches("(?i).*\\.tv.*")
						|| urltext.matches("(?i).*\\.vg.*")
						|| urltext.matches("(?i).*\\.ws.*")
						|| urltext.matches("(?i).*\\.name.*")
						||
						// ************************************************countries

						urltext.matches("(?i).*\\.co\\.uk.*")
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
						|| urltext.matches("(?i).*\\.se.*")

				) {

				} else {
					urltext = urltext + ".com";
				}
				// The address field takes the normalized URL, which is then recorded for
				// autocomplete a second time.
				url.setText(urltext);
				insertToAutoComplete(urltext);
			}
		}
		imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
		// A new chrome client is set on every load; it shows the bar on the first progress update
		// and hides it again at 100.
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				try {
					if (myProgressBar.getVisibility() == View.GONE)
						myProgressBar.setVisibility(View.VISIBLE);
					myProgressBar.setProgress(progress);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (progress == 100
						&& myProgressBar.getVisibility() == View.VISIBLE)
					myProgressBar.setVisibility(View.GONE);

			}
		});

		// ACTION_DOWN falls through to ACTION_UP, so both give the web view focus for typing;
		// returning false leaves scrolling and zooming to the WebView.
		mWebView.setOnTouchListener(new View.OnTouchListener() {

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
		// The custom client keeps link clicks inside this view instead of handing them to another
		// app.
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(urltext);

	}

	/**
	 * Decides where followed links open and, once a page finishes, updates the ad, the address
	 * field and history.
	 */
	private class HelloWebViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links containing "youtube:" are handed to the system as a VIEW intent; all others
			// load in the same view, and returning true marks the link as handled here.
			if (url.contains("youtube:")) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

			} else {
				view.loadUrl(url);
			}
			return true;
		}

		public void onPageFinished(WebView view, String pageURL) {
			Log.i(TAG, "Finished loading URL: " + pageURL);

			// The ad shows in portrait and is hidden in landscape.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			} else {
				adv.setVisibility(View.GONE);
			}
			// The address field always shows the URL that actually finished loading, including
			// after redirects, and that URL is what goes into history.
			url.setText(pageURL);
			mWebView.requestFocusFromTouch();
			insertHistory(pageURL);

		}
	}

	/**
	 * Failures are only printed, so a broken history write never interrupts browsing; the database
	 * is closed either way.
	 */
	private void insertHistory(String u) {
		try {
			db.open();
			db.insertTitle_history(u);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}

	/**
	 * Back first leaves fullscreen if the tab bar is hidden; otherwise it steps back in page
	 * history and, when there is none, ends the process.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			if (mWebView.canGoBack()) {
				TabActivity ta = (TabActivity) getParent();
				if (ta.getTabWidget().getVisibility() == View.GONE) {
					ta.getTabWidget().setVisibility(View.VISIBLE);
					
					if (bookopen.getVisibility() == View.GONE) {
						bookopen.setVisibility(View.VISIBLE);
					}
					if (bookplus.getVisibility() == View.GONE) {
						bookplus.setVisibility(View.VISIBLE);
					}
					if (back.getVisibility() == View.GONE) {
						back.setVisibility(View.VISIBLE);
					}
					if (front.getVisibility() == View.GONE) {
						front.setVisibility(View.VISIBLE);
					}
					if (refresh.getVisibility() == View.GONE) {
						refresh.setVisibility(View.VISIBLE);
					}
					if (fullscreen.getVisibility() == View.GONE) {
						fullscreen.setVisibility(View.VISIBLE);
					}
					if (url.getVisibility() == View.GONE) {
						url.setVisibility(View.VISIBLE);
					}
					if (querry.getVisibility() == View.GONE) {
						querry.setVisibility(View.VISIBLE);
					}
					// The ad is hidden while leaving fullscreen, then shown again below when in
					// portrait.
					if (adv.getVisibility() == View.VISIBLE) {
						adv.setVisibility(View.GONE);
					}

				} else {
					mWebView.goBack();
					// The address field is updated right after goBack, before the previous page
					// reports finishing.
					url.setText(mWebView.getUrl());
				}

			} else {
				
				TabActivity ta = (TabActivity) getParent();
				if (ta.getTabWidget().getVisibility() == View.GONE) {
					ta.getTabWidget().setVisibility(View.VISIBLE);
					
					if (bookopen.getVisibility() == View.GONE) {
						bookopen.setVisibility(View.VISIBLE);
					}
					if (bookplus.getVisibility() == View.GONE) {
						bookplus.setVisibility(View.VISIBLE);
					}
					if (back.getVisibility() == View.GONE) {
						back.setVisibility(View.VISIBLE);
					}
					if (front.getVisibility() == View.GONE) {
						front.setVisibility(View.VISIBLE);
					}
					if (refresh.getVisibility() == View.GONE) {
						refresh.setVisibility(View.VISIBLE);
					}
					if (fullscreen.getVisibility() == View.GONE) {
						fullscreen.setVisibility(View.VISIBLE);
					}
					if (url.getVisibility() == View.GONE) {
						url.setVisibility(View.VISIBLE);
					}
					if (querry.getVisibility() == View.GONE) {
						querry.setVisibility(View.VISIBLE);
					}
					if (adv.getVisibility() == View.VISIBLE) {
						adv.setVisibility(View.GONE);
					}

				} else {
					// onStop is called directly so the current http address is saved to row 5
					// before System.exit ends the process.
					onStop();
					System.exit(0);
				}
				
			}
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			}

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !url.getText().toString().equals("") && !url.getText().toString().equals("<URL>")) {
			web(url.getText().toString());
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Always returns false so touch events carry on to the view's own handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Gets a "pos" long from the bookmark dialog and walks a fresh bookmark cursor to that row;
	 * pos 2 means moveToFirst plus two moveToNext calls, reaching the third row, whose column 1 is
	 * loaded.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			long pos = msg.getData().getLong("pos");

			db.open();
			c = db.getAllTitles_Bookmark();

			c.moveToFirst();
			for (int i = 0; i < pos; i++) {
				c.moveToNext();
			}
			url.setText(c.getString(1));
			web(c.getString(1));
			c.close();
			db.close();

		}
	};

	/**
	 * The handler is set before the list is populated and shown, so a selection can post back to
	 * handler.
	 */
	public void showbook() {

		dialog.setHandler(handler);
		dialog.populateList();
		dialog.show();

	}

	/**
	 * Same walk as handler, but over the history cursor, for selections posted by the history
	 * dialog.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			long pos = msg.getData().getLong("pos");

			db.open();
			c = db.getAllTitles_History();

			c.moveToFirst();
			for (int i = 0; i < pos; i++) {
				c.moveToNext();
			}
			url.setText(c.getString(1));
			web(c.getString(1));
			c.close();
			db.close();

		}
	};

	/**
	 * Attaches handler1 before showing, so history picks reach it.
	 */
	public void showhis() {

		dialoghis.setHandler(handler1);
		dialoghis.populateList();
		dialoghis.show();

	}

	// *****************************************************override method

	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// In landscape a 320 pixel screen gets 320 / 1.8 + 320 / 11.5 = 205 pixels; other widths
		// get width / 1.3, for example 800 gives 615. Portrait uses width / 1.5.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (metrics.widthPixels == 320) {
				url.setWidth((int) (metrics.widthPixels / 1.8 + metrics.widthPixels/11.5));
			} else {
				url.setWidth((int) (metrics.widthPixels / 1.3));
			}
		} else {
			url.setWidth((int) (metrics.widthPixels / 1.5));
		}

		if (!url.getText().toString().equals("")
				&& !url.getText().toString().equals("<URL>")) {

			// Only addresses starting with "http" are reloaded, so a placeholder or partly typed
			// text is left as it is.
			if (url.getText().toString().startsWith("http")) {
				web(url.getText().toString());
			}
		}
		int orientation1 = orientation;

		if (orientation1 == 1) {
			adv.setVisibility(View.VISIBLE);
		}

	}

	protected void onPause() {

		// Hides the keyboard for both fields and cancels any toast so neither is left over when
		// the tab loses focus.
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
		toast.cancel();
		mWebView.requestFocusFromTouch();
		super.onPause();
	}

	protected void onResume() {
		try {
			try {

				db.open();

				// The engine is read again on every resume, so a change saved to row 8 while this
				// tab was away applies to the next search.
				c = db.getTitle_Restore(8);
				_searchEngine = c.getString(1);

			} catch (CursorIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				c.close();
				db.close();
			}

			querry.setText(_searchEngine);
			mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
			toast.cancel();
			if (bookopen.getVisibility() == View.GONE) {
				bookopen.setVisibility(View.VISIBLE);
			}
			if (bookplus.getVisibility() == View.GONE) {
				bookplus.setVisibility(View.VISIBLE);
			}
			if (back.getVisibility() == View.GONE) {
				back.setVisibility(View.VISIBLE);
			}
			if (front.getVisibility() == View.GONE) {
				front.setVisibility(View.VISIBLE);
			}
			if (refresh.getVisibility() == View.GONE) {
				refresh.setVisibility(View.VISIBLE);
			}
			if (fullscreen.getVisibility() == View.GONE) {
				fullscreen.setVisibility(View.VISIBLE);
			}
			if (url.getVisibility() == View.GONE) {
				url.setVisibility(View.VISIBLE);
			}
			if (querry.getVisibility() == View.GONE) {
				querry.setVisibility(View.VISIBLE);
			}

			// Portrait always shows the ad; in landscape it is hidden unless the address field
			// shows the placeholder.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			} else {
				if (url.getText().toString() != null
						&& !url.getText().toString().equals("<URL>")) {
					adv.setVisibility(View.GONE);
				} else {
					adv.setVisibility(View.VISIBLE);
				}
			}
			TabActivity ta = (TabActivity) getParent();
			if (ta.getTabWidget().getVisibility() == View.GONE) {
				ta.getTabWidget().setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.getMessage();

		}
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
		db.open();
		// Only addresses starting with "http" overwrite row 5, so an empty field or the
		// placeholder never replaces the saved URL.
		if (url.getText().toString().startsWith("http")) {
			long id = 5;
			db.updateTitle_Restore(id, url.getText().toString());
		}

		db.close();
	}

	/**
	 * Required by InterstitialAdListener; a failed interstitial needs no action here.
	 */
	public void onFailedToReceiveInterstitial(InterstitialAd arg0) {

	}

	/**
	 * Required by InterstitialAdListener; a received interstitial needs no action here.
	 */
	public void onReceiveInterstitial(InterstitialAd arg0) {

	}

	/**
	 * Adds one "Go" item, which onOptionsItemSelected handles.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Go");
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Ignores which item was chosen and runs the same search-or-load logic as the address field's
	 * Go action, then always reports the item handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		if (!querry.getText().toString().equals("")
				&& !querry.getText().toString().equals("Google")
				&& !querry.getText().toString().equals("Yahoo")
				&& !querry.getText().toString().equals("Bing")) {
			if (_searchEngine.equalsIgnoreCase("Yahoo")) {
				
				web("http://search.yahoo.com/search?p="
						+ querry.getText().toString() + "&ei=UTF-8&fr=moz35");
				url.setText("http://search.yahoo.com/search?p="
						+ querry.getText().toString() + "&ei=UTF-8&fr=moz35");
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

		} else {
			if (!url.getText().toString().equals("")
					&& !url.getText().toString().equals("<URL>")) {
				web(url.getText().toString());
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(Tab5.this);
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
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);

		return true;
	}

	/**
	 * The guard checks the address field's text, but the URL loaded is the adapter item at the
	 * picked position.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!url.getText().toString().equals("")
				&& !url.getText().toString().equals("<URL>")) {

			String strurl = linkAdapter.getItem(position);

			web(strurl);
		} else {
			AlertDialog.Builder ab = new AlertDialog.Builder(Tab5.this);
			ab.setTitle("URL Field is empty");
			ab.setPositiveButton("Ok",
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
