/*
 * Settings tab that sets the search engine, the history size limit and a toggle, clears cached
 * links and history, and opens a bookmark delete dialog and an about dialog. The three settings
 * live in DBAdapter restore rows: 8 holds the engine name, 7 the limit and 6 the toggle. onCreate
 * reads these rows, the listeners change fields, and onPause and onStop write them back. Each
 * database step opens db, uses the shared cursor c, then closes both, so no step relies on an
 * earlier one leaving the connection open.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;

public class Tab6 extends Activity implements InterstitialAdListener {

	
	AdView adv;
	AboutUsDialog adialog;
	SeekBar historyBar;
	TextView seekno;
	Button Dhis, Dbook, clearcache;
	Button aboutUs;
	DeleteDialog deletedialog;
	Activity activity;
	DBAdapter db;
	String url;
	/**
	 * Limit in effect when the last drag ended; it starts at 0, so the first drag never counts as
	 * lowering the limit.
	 */
	int priv_his = 0;
	private Cursor c;
	Context context;
	ToggleButton toggle;
	int orientation;
	/**
	 * Limit shown next to the bar; onProgressChanged keeps it between 5 and 1000.
	 */
	int pres_his;
	private DisplayMetrics metrics;
	Spinner s_spinner;
	private ProgressDialog progressBar;
	String _searchEngine = "Google";
	Handler handler;
	public final String DATA = "data.xml";
	InputMethodManager manager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main6);
		activity = this;
		context = this;
		progressBar = new ProgressDialog(context);
		db = new DBAdapter(this);
		deletedialog = new DeleteDialog(context, R.style.Theme, activity);
		try {
			 manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		     // Hides the soft keyboard of the parent window that hosts this activity; if there is
		     // no parent, the exception is swallowed.
		     manager.hideSoftInputFromWindow(getParent().getWindow().getDecorView().getWindowToken(), 0);
		}
		catch(Exception e)
		{
			e.getMessage();
		}
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		AdManager.setAllowUseOfLocation(true);
		adv = (AdView) findViewById(R.id.ad);
		adv.setRequestInterval(60);
		adv.setVisibility(View.VISIBLE);
		InterstitialAd ad = new InterstitialAd(InterstitialAd.Event.APP_START, this);
		ad.requestAd(this);
		toggle = (ToggleButton) findViewById(R.id.toggle);
		Dhis = (Button) findViewById(R.id.Dhis);
		Dbook = (Button) findViewById(R.id.Dbook);
		aboutUs = (Button) findViewById(R.id.aboutus);
		seekno = (TextView) findViewById(R.id.no);
		historyBar = (SeekBar) findViewById(R.id.seek);
		s_spinner = (Spinner) findViewById(R.id.search_spinner);
		clearcache=(Button) findViewById(R.id.clearcache);
		// With the +5 offset in onProgressChanged, progress 0..1000 would give 5..1005, so the
		// upper clamp there is what caps the limit at 1000.
		historyBar.setMax(1000);
		
		// A freshly inflated bar reports 0 here, so the history limit is set to 5 until the stored
		// value restored below replaces it.
		if (historyBar.getProgress() < 1) {
			db.open();
			db.setHistory_limit(5);
			db.close();
		}
		adialog = new AboutUsDialog(this);
		/************* restoring search engine current choice ***************/
		try {
			db.open();
			// Column 1 of restore row 8 holds the engine name saved by onPause or onStop.
			c = db.getTitle_Restore(8);
			_searchEngine = c.getString(1);
		}
		catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			c.close();
			db.close();
		}
		
		/********** clear cache button action *************/
		clearcache.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View view)
			{
				try
				{
					LinkDao dao=new LinkDao(Tab6.this);
					dao.open();
					dao.deleteAllLinks();
					dao.close();
					Toast.makeText(getApplicationContext(), "Cache Cleared", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/************** setting array adapter for spinner **************/
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.Search_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_spinner.setAdapter(adapter);
		// Matches names ignoring case: Google, Yahoo and bing go to positions 0, 1 and 2, and any
		// other name falls back to 0.
		if (_searchEngine.equalsIgnoreCase("Google"))
			s_spinner.setSelection(0);
		else if (_searchEngine.equalsIgnoreCase("Yahoo"))
			s_spinner.setSelection(1);
		else if (_searchEngine.equalsIgnoreCase("bing"))
			s_spinner.setSelection(2);
		else
			s_spinner.setSelection(0);
		/************** action listener to set the search engine **************/
		s_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The choice is held only in this field until onPause or onStop writes it to row
				// 8.
				_searchEngine = parent.getItemAtPosition(pos).toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				_searchEngine = parent.getItemAtPosition(0).toString();
			}
		});
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		orientation = getResources().getConfiguration().orientation;
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			Dhis.layout(50, 50, 100, 50);
		}
		/**************** restoring the history limit ***********************/
		try {
			db.open();
			c = db.getTitle_Restore(7);
			try {
				// Row 7 stores the limit as text; a non-numeric value leaves pres_his at 0, which
				// takes the branch for values below 5.
				pres_his = Integer.parseInt(c.getString(1));
				db.setHistory_limit(pres_his);
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// A stored limit below 5 still displays "5", although the bar is set to the raw stored
			// value. The bar's progress is the limit less 5, as onProgressChanged reads it.
			if (pres_his < 5) {
				historyBar.setProgress(pres_his);
				seekno.setText("5");
			} else {
				historyBar.setProgress(pres_his - 5);
				seekno.setText("" + pres_his);
			}

		}
		catch (CursorIndexOutOfBoundsException e) {

		}
		catch (Exception e) {

		} finally {
			c.close();
			db.close();
		}
		/**************** restoring toggle state ***********************/
		try {
			db.open();
			c = db.getTitle_Restore(6);
			// Row 6 holds the string "true" or "false" as written by onStop; any other value
			// unchecks the toggle.
			if (c.getString(1).equals("true"))
				toggle.setChecked(true);
			else
				toggle.setChecked(false);
		}
		catch (CursorIndexOutOfBoundsException e) {

		}
		catch (Exception e) {

		} finally {
			c.close();
			db.close();
		}
		/******************** action listener to delete history ********************/
		Dhis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				db.open();
				try {
					// The row count decides between an empty-history notice and a confirmation
					// prompt.
					c = db.getAllTitles_History();
					int x = c.getCount();
					if (x == 0) {
						AlertDialog.Builder ab = new AlertDialog.Builder(
								Tab6.this);
						ab.setTitle("History is empty");
						ab.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								});
						ab.show();

					} else {
						AlertDialog.Builder ab = new AlertDialog.Builder(
								Tab6.this);
						ab.setTitle("Are You Sure");
						ab.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// The connection is opened again here because the outer
										// finally closed it right after the dialog was shown,
										// before the user answered.
										db.open();
										db.delete_his();
										db.close();
										if (orientation == Configuration.ORIENTATION_PORTRAIT) {
											Toast.makeText(
													getApplicationContext(),
													"History Deleted",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast toast = Toast.makeText(
													getApplicationContext(),
													"History Deleted",
													Toast.LENGTH_SHORT);
											toast.show();
											// Places the toast at a fraction of the screen size;
											// on a 1280x720 landscape screen the offsets are
											// 1280/2.85 = 449 and 720/1.57 = 458.
											toast.setGravity(
													Gravity.TOP
															| Gravity.LEFT,
													(int) (metrics.widthPixels / 2.85),
													(int) (metrics.heightPixels / 1.57));
										}
									}
								})
								.setNegativeButton(
										"No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										});
						ab.show();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					c.close();
					db.close();
				}
			}
		});
		/********** action listener to show the delete dialog ***********/
		Dbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The list is rebuilt before every show, so deletions made earlier appear the next
				// time it opens.
				deletedialog.populateList();
				deletedialog.show();
			}
		});
		aboutUs.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Opens only on release; returning true consumes every touch event, so the button
				// gets no click handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					adialog.show();
				}
				return true;
			}
		});

		historyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// pres_his stays 0 only while neither the restore nor a progress change has set
				// it; in that case history row 1 is deleted before the limit of 0 is stored.
				if (pres_his == 0) {
					db.open();
					db.deleteTitle_history(1);
					db.close();
				}
				db.open();
				db.setHistory_limit(pres_his);
				db.close();
				// Stored history is trimmed only when the limit went down since the previous drag.
				// For example, going from 50 to 20 calls DeleteHistoryLimit(20), while raising it
				// from 20 to 50 deletes nothing.
				if (priv_his > pres_his) {
					db.open();
					try {
						db.DeleteHistoryLimit(pres_his);
					}
					catch (CursorIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					db.close();
				}
				priv_his = pres_his;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seek, int progress,
					boolean fromUser) {
				// update Views with current progress
				pres_his = seek.getProgress() + 5;
				if (pres_his > 1000)
					pres_his = 1000;
				if (pres_his < 5)
					pres_his = 5;
				seekno.setText(" " + pres_his);
			}

		});
		
	}

	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Closes the progress dialog if it is still showing when state is restored; a second
		// dismiss is tried if the first one throws.
		if (progressBar.isShowing()) {
			try {
				progressBar.dismiss();
			}
			catch (Exception e) {
				progressBar.dismiss();
				e.printStackTrace();
			}
		}
	}

	protected void onPause() {
		try {
			db.open();
			// The engine is also saved on pause, so the choice is stored even when the activity
			// only pauses.
			db.updateTitle_Restore(8, _searchEngine);
			db.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
		if (progressBar.isShowing()) {
			try {
				progressBar.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onStop() {
		db.open();
		db.updateTitle_Restore(8, _searchEngine);
		if (toggle.isChecked())
			db.updateTitle_Restore(6, "true");
		else
			db.updateTitle_Restore(6, "false");
		db.close();
		db.open();
		// Saved as decimal text, which onCreate reads back with Integer.parseInt.
		db.updateTitle_Restore(7, "" + pres_his);
		db.close();
		super.onStop();
	}

	/**
	 * The interstitial requested in onCreate for the APP_START event is neither shown nor
	 * requested again when these callbacks fire.
	 */
	public void onReceiveInterstitial(InterstitialAd ad) {

	}

	public void onFailedToReceiveInterstitial(InterstitialAd ad) {

	}


}
