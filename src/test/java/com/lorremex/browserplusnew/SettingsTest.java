/*
 * Drives the controls of the launcher's sixth tab, Tab6, under Robolectric and checks where each
 * setting lands: DBAdapter's history limit and rows, LinkDao's links, the rows Launcher.restoreRow
 * reads after a close, and the dialogs and toasts shown. Each test builds its own Launcher. The
 * static helpers stand in for a finger, a dialog answer and earlier browsing, and answer also
 * idles the main looper so posted work finishes before the next assertion.
 */
package com.lorremex.browserplusnew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings from the launcher's sixth tab, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Sends a lone ACTION_UP at (0, 0) with no ACTION_DOWN before it; the delete-all and about-us
	 * views are driven this way instead of by performClick.
	 */
	static void touchUp(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Fails unless the newest AlertDialog has this title, then presses the given button and idles
	 * the main looper so whatever the click posted runs before the caller checks the database.
	 */
	static void answer(String title, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Inserts in argument order through its own open and close, so the rows get ascending _id
	 * values in that order.
	 */
	static void addHistory(String... urls) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		for (String u : urls)
			db.insertTitle_history(u);
		db.close();
	}

	/** Moves the seek bar to progress and lets go, as a finger would. */
	static void slide(SeekBar seek, int progress) {
		seek.setProgress(progress);
		// A programmatic setProgress does not fire onStopTrackingTouch, so it is called by hand to
		// finish the drag as the tab expects.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
	}

	@Test
	public void theChosenEngineIsSavedAndUsedByTheBrowserTabs() {
		Launcher launcher = new Launcher();
		Spinner engines = launcher.<Tab6>tab(5).findViewById(R.id.search_spinner);
		assertEquals(3, engines.getCount());
		assertEquals(Arrays.asList("Google", "Yahoo", "Bing"), Arrays.asList(engines.getItemAtPosition(0).toString(),
				engines.getItemAtPosition(1).toString(), engines.getItemAtPosition(2).toString()));
		engines.setSelection(1);
		// Lets the spinner's selection callback run before the saved choice is read.
		ShadowLooper.idleMainLooper();

		Tab2 tab = launcher.tab(1);
		// The choice is kept by its display name, read back here from restore row 8.
		assertEquals("Yahoo", Launcher.restoreRow(8));
		TextView query = tab.findViewById(R.id.querry);
		assertEquals("Yahoo", query.getText().toString());
		query.setText("kittens");
		query.onEditorAction(EditorInfo.IME_ACTION_GO);
		// Only the prefix is checked; the query goes in the p parameter and more parameters follow
		// the '&'.
		assertTrue(shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("http://search.yahoo.com/search?p=kittens&"));
	}

	@Test
	public void theHistoryLimitIsSavedAppliedAndTrimsTheHistoryWhenLowered() {
		Launcher launcher = new Launcher();
		SeekBar seek = launcher.<Tab6>tab(5).findViewById(R.id.seek);
		slide(seek, 15);
		// Progress 15 stores a limit of 20 and, below, progress 0 stores 5: the limit is progress
		// plus 5.
		assertEquals(20, new DBAdapter(launcher.host).getHistory_limit());
		launcher.close();
		// Closing the launcher writes the limit as text to restore row 7.
		assertEquals("20", Launcher.restoreRow(7));

		launcher = new Launcher();
		Tab6 settings = launcher.tab(5);
		assertEquals(20, new DBAdapter(launcher.host).getHistory_limit());
		// A fresh launcher shows the stored limit as plain "20", unlike the label with a leading
		// space written on a progress change in the next test.
		assertEquals("20", ((TextView) settings.findViewById(R.id.no)).getText().toString());
		for (int i = 1; i <= 20; i++)
			addHistory("http://page" + i + ".org/");
		// Twenty rows equal the limit of 20, so none are trimmed.
		assertEquals(20, Launcher.urls(false).size());
		seek = settings.findViewById(R.id.seek);
		slide(seek, 15);
		slide(seek, 0);
		assertEquals(5, new DBAdapter(launcher.host).getHistory_limit());
		// DeleteHistoryLimit(5) as written: keeps the rows up to the 6th _id above 5
		assertEquals(11, Launcher.urls(false).size());
	}

	@Test
	public void theSeekBarShowsLimitsFrom5To1000() {
		Tab6 settings = new Launcher().tab(5);
		SeekBar seek = settings.findViewById(R.id.seek);
		TextView number = settings.findViewById(R.id.no);
		seek.setProgress(1000);
		assertEquals(" 1000", number.getText().toString());
		seek.setProgress(0);
		assertEquals(" 5", number.getText().toString());
	}

	@Test
	public void deleteHistoryLimitStoresTheLimitAndKeepsEverythingWhenNoMoreRowsThanTheLimitLieAboveIt() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Set to 1000 first so the later check proves DeleteHistoryLimit wrote the 3.
		db.setHistory_limit(1000);
		db.close();
		addHistory("http://1.org/", "http://2.org/", "http://3.org/", "http://4.org/", "http://5.org/", "http://6.org/");
		db.open();
		db.DeleteHistoryLimit(3); // _id 4, 5 and 6 lie above 3
		assertEquals(3, db.getHistory_limit());
		db.close();
		// Only three rows lie above 3, not more than the limit of 3, so all six remain.
		assertEquals(6, Launcher.urls(false).size());
	}

	@Test
	public void theRestoreToggleIsSavedAsTrueOrFalse() {
		Launcher launcher = new Launcher();
		launcher.<Tab6>tab(5).findViewById(R.id.toggle).performClick();
		launcher.close();
		// The toggle's state is saved as the string "true" or "false" in restore row 6 when the
		// launcher closes.
		assertEquals("true", Launcher.restoreRow(6));

		launcher = new Launcher();
		ToggleButton toggle = launcher.<Tab6>tab(5).findViewById(R.id.toggle);
		// The second launcher restores the saved state onto the toggle.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		launcher.close();
		assertEquals("false", Launcher.restoreRow(6));
	}

	@Test
	public void deleteHistoryAsksAndDeletesOnYesOnly() {
		Tab6 settings = new Launcher().tab(5);
		settings.findViewById(R.id.Dhis).performClick();
		// With no history, the button shows a titled notice instead of the confirmation.
		assertEquals("History is empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		addHistory("http://a.org/", "http://b.org/");
		settings.findViewById(R.id.Dhis).performClick();
		answer("Are You Sure", DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves both rows in place.
		assertEquals(2, Launcher.urls(false).size());
		settings.findViewById(R.id.Dhis).performClick();
		answer("Are You Sure", DialogInterface.BUTTON_POSITIVE);
		assertTrue(Launcher.urls(false).isEmpty());
		assertEquals("History Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteBookmarksDeletesOneRowOrAllAfterYes() {
		Tab6 settings = new Launcher().tab(5);
		settings.findViewById(R.id.Dbook).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DeleteDialog && dialog.isShowing());
		touchUp(dialog.findViewById(R.id.delete_all));
		// Delete-all on an empty bookmark list only toasts; no confirmation follows.
		assertEquals("List is empty", ShadowToast.getTextOfLatestToast());
		dialog.cancel();

		DBAdapter db = new DBAdapter(settings).open();
		for (String u : new String[] { "http://c.org/", "http://a.org/", "http://b.org/" })
			db.insertTitle_bookmark(u);
		db.close();
		settings.findViewById(R.id.Dbook).performClick();
		// Reads the dialog captured before the cancel, so this relies on the tab showing the same
		// DeleteDialog instance again.
		ListView list = dialog.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// Inserted as c, a, b but listed a, b, c, so position 1 holds b.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("http://b.org/", ((TextView) row.findViewById(R.id.each_item)).getText().toString());
		row.findViewById(R.id.delete).performClick();
		assertEquals(Arrays.asList("http://a.org/", "http://c.org/"), Launcher.urls(true));
		// The row's delete removes only that bookmark and the open list shrinks at once.
		assertEquals(2, list.getAdapter().getCount());

		touchUp(dialog.findViewById(R.id.delete_all));
		answer("Are You Sure", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, Launcher.urls(true).size());
		touchUp(dialog.findViewById(R.id.delete_all));
		answer("Are You Sure", DialogInterface.BUTTON_POSITIVE);
		assertTrue(Launcher.urls(true).isEmpty());
		// After Yes the open list empties too, not just the table.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Bookmarks Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheEmptiesTheAutocompleteLinks() {
		LinkDao dao = new LinkDao(RuntimeEnvironment.getApplication()).open();
		dao.insertLink("http://a.org/");
		dao.insertLink("http://b.org/");
		dao.close();
		new Launcher().<Tab6>tab(5).findViewById(R.id.clearcache).performClick();
		assertEquals("Cache Cleared", ShadowToast.getTextOfLatestToast());
		dao.open();
		assertTrue(dao.getAllStringsVector().isEmpty());
		// On the emptied table deleteAllLinks returns false.
		assertFalse(dao.deleteAllLinks());
		dao.close();
	}

	@Test
	public void aboutUsShowsItsDialog() {
		// The about-us view reacts to the bare touch-up and shows an AboutUsDialog.
		touchUp(new Launcher().<Tab6>tab(5).findViewById(R.id.aboutus));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AboutUsDialog && dialog.isShowing());
	}
}
