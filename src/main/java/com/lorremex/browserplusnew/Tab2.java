/*
 * Runs one browser tab: a WebView with a URL field, a search field, navigation buttons, bookmark
 * and history dialogs, and an ad banner. Every load goes through web(), which completes bare
 * addresses, records them for autocomplete, attaches the WebView clients and loads the page;
 * HelloWebViewClient then writes the final address back to the URL field and into history.
 * Settings rows read with getTitle_Restore fill the restore address, the restore flag and the
 * search engine name, and onStop writes the current address back to row 2 for the next onCreate.
 * Fullscreen hides the controls and the parent tab bar, and the back key or onResume shows them
 * again.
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

/**
 * Also registered as the autocomplete item listener for the URL field, so a picked suggestion
 * arrives in onItemClick.
 */
public class Tab2 extends Activity implements View.OnTouchListener,
		InterstitialAdListener, AdapterView.OnItemClickListener {
	private static final String TAG = "Tab1";
	private WebView mWebView;
	private ProgressDialog progressBar;
	private Button bookopen, bookplus, front, back, refresh, fullscreen;
	private EditText querry;
	private AutoCompleteTextView url;
	private boolean bool;
	/**
	 * Shared cursor reused by every database read in this class; each use reassigns it and closes
	 * it before the database is closed.
	 */
	private Cursor c;
	String restore_url, restore_status;
	private String _searchEngine;
	ProgressBar myProgressBar;
	AdView adv;
	Context context;
	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 0;
	SharedPreferences myPrefs;
	private SharedPreferences spreference;
	MyDialog dialog;
	Mydialoghis dialoghis;
	private DisplayMetrics metrics;
	int orientation;
	private Toast toast;
	View zoom;
	int flag = 0;
	InputMethodManager mgr;
	InputMethodManager imm;
	Activity activity;
	
	
	/**
	 * Backs the URL field's dropdown; insertToAutoComplete appends to it only when LinkDao reports
	 * a new row.
	 */
	ArrayAdapter<String> linkAdapter;

	private static final String MY_NAME = null;
	/**
	 * One DBAdapter shared by all bookmark, history and restore reads; each caller opens it,
	 * queries, and closes it again, so no call leaves it open.
	 */
	DBAdapter db;

	/**
	 * Builds the UI, fills autocomplete from LinkDao, reads the saved settings, optionally reloads
	 * the last address, and wires every control; web() can run here before the listeners below are
	 * attached.
	 */
	@SuppressWarnings("deprecation")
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

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
		// Required to enable the internal zoom controls

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		mWebView.invokeZoomPicker();
		// The DAO is closed right after the vector is read; the vector stays the adapter's backing
		// list.
		LinkDao dao = new LinkDao(this);
		dao.open();
		final Vector vec = dao.getAllStringsVector();
		dao.close();
		linkAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, vec);
		url.setAdapter(linkAdapter);
		url.setOnItemClickListener(this);
		linkAdapter.notifyDataSetChanged();

		activity = this;
		context = this;
		toast = new Toast(context);
		progressBar = new ProgressDialog(context);
		progressBar.setMessage("Loading...");
		myProgressBar.setVisibility(View.GONE);
		db = new DBAdapter(this);

		mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm = (InputMethodManager) mWebView.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		AdManager.setAllowUseOfLocation(true);
		adv = (AdView) findViewById(R.id.ad);
		adv.setVisibility(View.VISIBLE);
		InterstitialAd ad1 = new InterstitialAd(InterstitialAd.Event.APP_START, this);
		ad1.requestAd(this);

		// Both dialogs are built once and reused; showbook and showhis attach their Handler and
		// refill the list before each show.
		dialog = new MyDialog(context, R.style.Theme, activity);
		dialoghis = new Mydialoghis(context, R.style.Theme, activity);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		orientation = getResources().getConfiguration().orientation;

		// Both branches set the same widths; on a 480-pixel-wide screen the URL field gets 320 and
		// the search field 137 (480 / 3.5 = 137.14, truncated).
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			url.setWidth((int) (metrics.widthPixels / 1.5));
			querry.setWidth((int) (metrics.widthPixels / 3.5));
		} else {
			url.setWidth((int) (metrics.widthPixels / 1.5));
			querry.setWidth((int) (metrics.widthPixels / 3.5));

		}

		// Each block reads column 1 of the row keyed 2, 6 or 8; a failed read is only logged and
		// leaves the target field at its previous value.
		try {
			
			db.open();
			c = db.getTitle_Restore(2);
			restore_url=(c.getString(1));
			
		} catch (CursorIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			c.close();
			db.close();
		}
		try {
			
			db.open();
			c = db.getTitle_Restore(6);
			restore_status=(c.getString(1));
			
		} catch (CursorIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			c.close();
			db.close();
		}
		try {
			
			db.open();
			c = db.getTitle_Restore(8);
			_searchEngine=(c.getString(1));
			
		} catch (CursorIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			c.close();
			db.close();
		}

		// Only the exact text "true" in row 6 reloads the saved address, and an empty saved
		// address is shown without a load.
		if (restore_status.equals("true")) {
			
			url.setText(restore_url);
			if (restore_url.equals("")) {

			} else {
				web(restore_url);
			}
		} else {
			url.setText("");
		}

		this.getRequestedOrientation();
		url.setText("<URL>");
		adv.setVisibility(View.VISIBLE);
		querry.setText(_searchEngine);

		mWebView.setSelected(true);

		// Chooser between bookmarks and history; flag mirrors the checked item so Ok knows which
		// list to open.
		bookopen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				flag = 0; // the chooser opens with item 0 checked
				String[] items = { "Show BookMarks", "Show History" };
				AlertDialog.Builder ab = new AlertDialog.Builder(Tab2.this);
				ab.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								flag = whichButton;
							}
						})
						.setPositiveButton("Ok",

						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (flag == 0) {
									showbook();
								} else {
									showhis();
								}
							}
						})
						.setNegativeButton("Cancel",

						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {


							}
						});
				ab.show();
			}
		});

		// Saves the current URL field text as a bookmark, refusing the empty field and its "<URL>"
		// placeholder.
		bookplus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (url.getText().toString().equals("")
						|| url.getText().toString().equals("<URL>")) {
					AlertDialog.Builder ab = new AlertDialog.Builder(
							Tab2.this);
					ab.setTitle("URL Field is empty");

					ab.setPositiveButton("Ok",

					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							

						}
					});
					ab.show();

				} else {
					db.open();

					try {
						// A result of -1 from insertTitle_bookmark is taken to mean the address is
						// already bookmarked; any other value means it was added.
						if (db.insertTitle_bookmark(url.getText().toString()) != -1) {

							Toast.makeText(context, "Added to Bookmark", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.close();
					}
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (mWebView != null) {

					if (mWebView.canGoBack()) {
						mWebView.goBack();
					}

				}
			}
		});

		front.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (mWebView != null) {
					if (mWebView.canGoForward()) {
						mWebView.goForward();
					}
				}
			}
		});

		// Reloads the address the WebView currently shows rather than the typed text, and copies
		// it into the field first so web() sees it.
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (url.getText().toString().equals("")
						|| url.getText().toString().equals("<URL>")) {

				} else {
					if (mWebView.getUrl() != null) {
						url.setText(mWebView.getUrl().toString());
						web(url.getText().toString());
					}
				}
				mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			}
		});

		// Enters fullscreen by hiding every control, the ad and the parent tab bar; the parent
		// must be a TabActivity or the cast throws. Back key or onResume undoes it.
		fullscreen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (url.getText().toString().equals("")
						|| url.getText().toString().equals("<URL>")) {
				} else {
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

		// Tapping the field clears it and sets the Go action that the editor listener below waits
		// for.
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

		// With an empty search field, or one showing just an engine name, Go loads the URL field;
		// otherwise it builds a search address for the engine named in _searchEngine. The typed
		// text is joined into the address as it stands.
		url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {

					if (querry.getText().toString().equals("")
							|| querry.getText().toString().equals("Google")
							|| querry.getText().toString().equals("Yahoo")
							|| querry.getText().toString().equals("Bing")) {

						if (url.getText().toString().equals("")
								|| url.getText().toString().equals("<URL>")) {
							AlertDialog.Builder ab = new AlertDialog.Builder(
									Tab2.this);
							ab.setTitle("URL Field is empty");

							ab.setPositiveButton("Ok",

							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									

								}
							});
							ab.show();

						} else {
							web(url.getText().toString());
						}
					} else {

						// Matching is case-insensitive: "Yahoo" and "bing" pick those services,
						// and any other value, including null-free unknown names, falls through to
						// Google.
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
					}

					// Hides the keyboard after either path so the loaded page is visible.
					mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
				}
				// Returning false leaves the action unconsumed, so the default editor handling
				// still runs.
				return false;
			}
		});

		// Same flow as the URL field's listener, except only "" and "Google" count as an empty
		// search here.
		querry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {

					if (querry.getText().toString().equals("")
							|| querry.getText().toString().equals("Google")) {
						if (url.getText().toString().equals("")
								|| url.getText().toString().equals("<URL>")) {
							AlertDialog.Builder ab = new AlertDialog.Builder(
									Tab2.this);
							ab.setTitle("URL Field is empty");

							ab.setPositiveButton("Ok",

							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									

								}
							});
							ab.show();

						} else {
							web(url.getText().toString());
						}
					} else {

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
					}

					mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
				}
				return false;
			}
		});

	}

	/**
	 * The handler is set before populateList so a selection posted from the dialog reaches the
	 * bookmark loader below.
	 */
	public void showbook() {

		dialog.setHandler(handler);
		dialog.populateList();
		dialog.show();
	}

	// Opens the history entry at the position sent by the history dialog
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// pos is the list row chosen in the history dialog; it must be less than the cursor's
			// row count or getString throws after walking past the end.
			long pos = msg.getData().getLong("pos");
			
			db.open();
			c = db.getAllTitles_History();
			// Walks pos rows from the first, so pos 0 opens the first history entry and pos 2 the
			// third; column 1 holds the address.
			c.moveToFirst();
			for (int i = 0; i < pos; i++)
				c.moveToNext();
			url.setText(c.getString(1));
			web(c.getString(1));

			c.close();
			db.close();
		}
	};
	// Opens the bookmark at the position sent by the bookmark dialog
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Same walk as the history handler, over the bookmark cursor.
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

	/**
	 * The handler must be set before populateList so the chosen history row reaches handler1.
	 */
	public void showhis() {

		dialoghis.setHandler(handler1);
		dialoghis.populateList();
		dialoghis.show();
	}

	/**
	 * Keeps link navigation inside this WebView and records every finished page in history.
	 */
	private class HelloWebViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any address containing "youtube:" is handed to the system as an ACTION_VIEW intent;
			// the WebView does not load it.
			if (url.contains("youtube:")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				view.loadUrl(url);
			}
			// Returning true means this client handled the load itself in both branches.
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "Finished loading URL: " + url);

			// The ad banner is shown in portrait and hidden in landscape each time a page
			// finishes.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			} else {

				adv.setVisibility(View.GONE);
			}

			// The field shows the address the page finished on, which may differ from what was
			// typed after redirects.
			Tab2.this.url.setText(url);
			mWebView.requestFocusFromTouch();
			
			insertHistory(url);

		}
	}
	/**
	 * Stores the address web() was given, which a search passes in before the field shows it.
	 */
	private void insertToAutoComplete(String link){
		LinkDao dao = new LinkDao(context);
		dao.open();
		long ret = dao.insertLink(link);
		dao.close();
		
		// insertLink returning 0 or less is treated as a duplicate or failure and the adapter is
		// left unchanged.
		if(ret > 0)
			linkAdapter.add(link);
		
		linkAdapter.notifyDataSetChanged();
	}
	/**
	 * Central loader: every button, key, dialog and suggestion path ends here.
	 */
	private void web(String urltext) {

		// Empty text and the "<URL>" placeholder skip address completion but still fall through to
		// the client setup and loadUrl below.
		if (urltext.equals("") || urltext.equals("<URL>")) {

		} else {
			
			
			// Records the address as given, before completion.
			insertToAutoComplete(urltext);
			
			// Anything starting with "http" (including "https") is loaded unchanged; other text
			// gets a scheme and maybe a suffix.
			if (urltext.startsWith("http")) {

			} else {

				urltext = "http://" + urltext;
				
				// Append ".com" when none of the known domain suffixes appears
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

				// The completed address is written to the field and recorded, so autocomplete
				// holds both the typed and the completed form.
				url.setText(urltext);
				insertToAutoComplete(urltext);
			}
		}

		
		// Forces the soft keyboard toward the WebView before each load.
		imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
		// The clients and touch listener are set again on every call; each call replaces the
		// previous instances.
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The progress bar is hidden again when progress reaches 100
				try {
					// Reveals the bar on the first progress report of a load, since it starts
					// hidden.
					if (myProgressBar.getVisibility() == ProgressBar.GONE) {
						myProgressBar.setVisibility(ProgressBar.VISIBLE);

					}
					myProgressBar.setProgress(progress);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (progress == 100
						&& myProgressBar.getVisibility() == ProgressBar.VISIBLE) {
					myProgressBar.setVisibility(ProgressBar.GONE);
				}
			}
		});

		// Taking focus on down and up lets form fields inside the page receive keyboard input.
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
				// Returning false leaves scrolling, clicking and zoom to the WebView's own
				// handling.
				return false;
			}
		});

		mWebView.setWebViewClient(new HelloWebViewClient());

		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// urltext here is the completed address when completion ran, otherwise the caller's text.
		mWebView.loadUrl(urltext);
	}

	/**
	 * Failures are only logged; the finally block closes the database on every path.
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
	 * Back leaves fullscreen first, then navigates back in the WebView, and exits the process only
	 * when neither applies. DPAD center loads the field's text unless it is empty or "<URL>".
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			if (mWebView.canGoBack()) {

				// A hidden tab bar is the sign that fullscreen is active.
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
					// The ad is hidden on leaving fullscreen, then shown again below if the device
					// is in portrait.
					if (adv.getVisibility() == View.VISIBLE) {
						adv.setVisibility(View.GONE);
					}
				} else {
					// The field is set from getUrl right after goBack, which can still report the
					// address before the back step completes.
					mWebView.goBack();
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
					// onStop is called directly so the current address is saved to restore row 2
					// before the process ends.
					this.onStop();
					System.exit(0);
				}
			}
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			}

			// The back key is always consumed here, so super never sees it.
			return true;
		} else {

			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !url.getText().toString().equals("") && !url.getText().toString().equals("<URL>")) {

				web(url.getText().toString());

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Required by View.OnTouchListener; never consumes an event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Resizes the URL field and reloads an address beginning with "http"; orientation and metrics
	 * are the values captured in onCreate.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {

		super.onRestoreInstanceState(state);

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// For a width of exactly 320 the field gets 320 / 1.8 + 320 / 11.5 = 177.78 + 27.83,
			// stored as 205; a 480-wide screen gets 480 / 1.3, stored as 369.
			if (metrics.widthPixels == 320) {
				url.setWidth((int) (metrics.widthPixels / 1.8 + metrics.widthPixels / 11.5));
			} else {
				url.setWidth((int) (metrics.widthPixels / 1.3));
			}
		} else {

			url.setWidth((int) (metrics.widthPixels / 1.5));

		}
		if (url.getText().toString().equals("")
				|| url.getText().toString().equals("<URL>")) {
		} else if (url.getText().toString().startsWith("http")) {
			web(url.getText().toString());
		}

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			adv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides both keyboards and cancels the toast before the tab loses the foreground.
	 */
	@Override
	protected void onPause() {

		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
		toast.cancel();
		mWebView.requestFocusFromTouch();

		super.onPause();
	}

	/**
	 * Rereads the search engine row on every return, so a value saved there while this tab was
	 * away appears in the search field and is used by later searches.
	 */
	@Override
	protected void onResume() {

		try {
			try {
				
				db.open();
				c = db.getTitle_Restore(8);
				_searchEngine=(c.getString(1));
				
			} catch (CursorIndexOutOfBoundsException ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				c.close();
				db.close();
			}

			querry.setText(_searchEngine);

			mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
			mgr.hideSoftInputFromWindow(querry.getWindowToken(), 0);
			toast.cancel();
			

			// Leaving fullscreen here means switching tabs or returning always restores the full
			// toolbar.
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
			// In landscape the ad shows only while the URL field still holds the "<URL>"
			// placeholder.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adv.setVisibility(View.VISIBLE);
			} else {
				if (url.getText().toString() == null
						|| url.getText().toString().equals("<URL>")) {
					adv.setVisibility(View.VISIBLE);
				} else {
					adv.setVisibility(View.GONE);
				}

			}

			// Any exception, such as a parent that is not a TabActivity, is swallowed so
			// super.onResume below always runs.
			TabActivity ta = (TabActivity) getParent();
			if (ta.getTabWidget().getVisibility() == View.GONE) {
				ta.getTabWidget().setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			
			e.getMessage();
		}

		super.onResume();

	}

	/**
	 * Saves the field text as the restore address only when it starts with "http", so the
	 * placeholder and empty text never overwrite the saved value.
	 */
	protected void onStop() {
		super.onStop();

		db.open();

		if (url.getText().toString().startsWith("http")) {
			db.updateTitle_Restore(2, url.getText().toString());
		}

		db.close();
	}

	/**
	 * Interstitial callbacks take no action; the ad is requested once in onCreate.
	 */
	public void onFailedToReceiveInterstitial(InterstitialAd arg0) {

	}

	public void onReceiveInterstitial(InterstitialAd arg0) {

	}

	/**
	 * Adds a single "Go" item; selecting any item runs the same load-or-search flow as the Go key.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Go");
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Mirrors the URL field's Go handling, treating "", "Google", "Yahoo" and "Bing" in the search
	 * field as no query.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (querry.getText().toString().equals("")
				|| querry.getText().toString().equals("Google")
				|| querry.getText().toString().equals("Yahoo")
				|| querry.getText().toString().equals("Bing")) {
			if (url.getText().toString().equals("")
					|| url.getText().toString().equals("<URL>")) {
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("URL Field is empty");

				ab.setPositiveButton("Ok",

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						

					}
				});
				ab.show();

			} else {
				web(url.getText().toString());
			}
		} else {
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

		}

		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		// Returns true so the menu selection counts as handled.
		return true;

	}

	

	/**
	 * Runs when a suggestion is picked; the field then holds that suggestion, so the empty check
	 * passes for any nonblank entry.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (url.getText().toString().equals("")
				|| url.getText().toString().equals("<URL>")) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("URL Field is empty");

			ab.setPositiveButton("Ok",

			new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					

				}
			});
			ab.show();

		} else {
			// Loads the adapter's entry at the clicked position rather than rereading the field
			// text.
			String strurl = linkAdapter.getItem(position);
			
			web(strurl);
		}
		mgr.hideSoftInputFromWindow(url.getWindowToken(), 0);
		
	}
	
}
