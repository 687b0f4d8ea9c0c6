/*
 * Drives the browser through Launcher: it starts the tab host, works the controls of the first
 * tab, and checks the WebView's last loaded address, the dialogs and toasts, and the bookmark,
 * history, restore and link tables read back through DBAdapter and LinkDao. Most tests act on
 * Tab1. The restore rows and history limit that the start writes are checked first, and the later
 * tests build on them: row 8 picks the search engine, and a test that changes it before any launch
 * first starts and closes one so the rows exist. The helpers at the top turn a typed address or a
 * tap into the calls a user's action would make.
 */
package com.lorremex.browserplusnew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser from the launcher, and the rules it rests on; text is measured as drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {

	static void go(TextView field, String text) {
		field.setText(text);
		// Fires the Go key's editor action, as the on-screen keyboard would after the text was
		// typed.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	static String loaded(Tab1 tab) {
		// Null while the tab has loaded nothing, which goWithAnEmptyFieldAlertsAndLoadsNothing
		// relies on.
		return shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static String alertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Whether a user can reach the view: laid out with a width, its right edge within the window. */
	static boolean onScreen(View view) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		// Example: a 60 px wide view at x = 280 in a 320 px window ends at 340 and counts as off
		// screen, and a width of 0 means the view was never laid out.
		return view.getWidth() > 0 && xy[0] >= 0 && xy[0] + view.getWidth() <= view.getRootView().getWidth();
	}

	@Test
	public void startShowsSixTabsAndFillsTheSettingsRowsOnce() {
		Launcher launcher = new Launcher();
		// Five browser tabs plus the settings tab.
		assertEquals(6, launcher.host.getTabWidget().getTabCount());
		for (int i = 0; i < 6; i++) {
			TextView label = launcher.host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			// Each label must fit whole, on one line, within the window width.
			assertTrue(onScreen(label) && label.getLineCount() == 1);
		}
		assertTrue(launcher.host.getLocalActivityManager().getCurrentActivity() instanceof Tab1);
		// Tab1 is shown first, and each of its controls must also be reachable and unwrapped.
		for (int id : new int[] { R.id.url, R.id.querry, R.id.back, R.id.front, R.id.refresh, R.id.fullscreen, R.id.spinner, R.id.plus }) {
			TextView control = launcher.host.getLocalActivityManager().getCurrentActivity().findViewById(id);
			assertTrue(onScreen(control) && control.getLineCount() == 1);
		}
		// Row i+1 of the restore table holds rows[i], and the "5" in row 7 is what the start hands
		// to the history limit.
		String[] rows = { "", "", "", "", "", "false", "5", "Google" };
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], Launcher.restoreRow(i + 1));
		assertEquals(5, new DBAdapter(launcher.host).getHistory_limit());

		// A second start after row 7 changes must add no rows, since the table is already filled,
		// yet it must read the new limit.
		launcher.close();
		Launcher.setRestoreRow(7, "40");
		launcher = new Launcher();
		DBAdapter db = new DBAdapter(launcher.host).open();
		Cursor c = db.getAllTitles_Restore();
		// Still only the eight rows from the first start.
		assertEquals(8, c.getCount());
		c.close();
		db.close();
		// This is read through a new adapter after close, so the limit the start set is not tied
		// to the adapter that set it.
		assertEquals(40, db.getHistory_limit());
	}

	@Test
	public void theQueryIsSearchedWithTheEngineOfRow8() {
		Tab1 tab = new Launcher().tab(0);
		go((TextView) tab.findViewById(R.id.querry), "kittens");
		// Go on the query field searches with the default engine of row 8; startsWith skips the
		// parameters after the query.
		assertTrue(loaded(tab).startsWith("http://www.google.co.in/search?q=kittens&"));

		// A new launcher is started so that its tab reads the changed row.
		Launcher.setRestoreRow(8, "Yahoo");
		tab = new Launcher().tab(0);
		// The query field starts out holding the engine's name.
		assertEquals("Yahoo", ((TextView) tab.findViewById(R.id.querry)).getText().toString());
		((TextView) tab.findViewById(R.id.querry)).setText("kittens");
		// A bare menu item also runs the search for the field's text.
		tab.onOptionsItemSelected(new RoboMenuItem());
		assertTrue(loaded(tab).startsWith("http://search.yahoo.com/search?p=kittens&"));
	}

	// the engine's name in the query field is no query
	@Test
	public void withBingChosenTheUrlFieldsGoOpensTheAddress() {
		// The first start fills the restore rows, and closing it before the update gives the next
		// start the changed row 8.
		new Launcher().close();
		Launcher.setRestoreRow(8, "Bing");
		Tab1 tab = new Launcher().tab(0);
		assertEquals("Bing", ((TextView) tab.findViewById(R.id.querry)).getText().toString());
		go((TextView) tab.findViewById(R.id.url), "mysite.org");
		// Go on the URL field opens the address even though the query field still holds text.
		assertEquals("http://mysite.org", loaded(tab));

		((TextView) tab.findViewById(R.id.querry)).setText("kittens");
		tab.onOptionsItemSelected(new RoboMenuItem());
		// Once the query field holds a real query, it searches with the chosen engine.
		assertTrue(loaded(tab).startsWith("http://mindia.bing.com/search/CommonPage.aspx?q=kittens&"));
	}

	@Test
	public void backForwardRefreshAndTheBackKeyDriveTheWebView() {
		Tab1 tab = new Launcher().tab(0);
		WebView web = tab.findViewById(R.id.webview);
		TextView url = tab.findViewById(R.id.url);
		for (String page : new String[] { "http://one.org/", "http://two.org/" }) {
			go(url, page);
			shadowOf(web).pushEntryToHistory(page); // as the host's WebView does when the page loads
		}

		tab.findViewById(R.id.back).performClick();
		// Each button makes exactly one call on the WebView.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		tab.findViewById(R.id.front).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());

		url.setText("edited");
		tab.findViewById(R.id.refresh).performClick();
		// Refresh reloads the last loaded page, not the edited field text.
		assertEquals("http://two.org/", loaded(tab));

		// The back key is consumed and, with history behind it, goes back a second time.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void fullScreenHidesTheControlsUntilBackOrResume() {
		Launcher launcher = new Launcher();
		Tab1 tab = launcher.tab(0);
		int[] controls = { R.id.spinner, R.id.plus, R.id.back, R.id.front, R.id.refresh, R.id.fullscreen, R.id.url, R.id.querry, R.id.ad };
		go((TextView) tab.findViewById(R.id.url), "mysite.org");
		tab.findViewById(R.id.fullscreen).performClick();
		// Full screen hides all nine controls and the host's tab bar.
		for (int id : controls)
			assertEquals(View.GONE, tab.findViewById(id).getVisibility());
		assertEquals(View.GONE, launcher.host.getTabWidget().getVisibility());

		// The back key leaves full screen and brings every control and the tab bar back.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		for (int id : controls)
			assertEquals(View.VISIBLE, tab.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, launcher.host.getTabWidget().getVisibility());

		tab.findViewById(R.id.fullscreen).performClick();
		// Switching to another tab and back resumes this tab, which also leaves full screen.
		launcher.tab(1);
		launcher.tab(0);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.url).getVisibility());
		assertEquals(View.VISIBLE, launcher.host.getTabWidget().getVisibility());
	}

	@Test
	public void plusAddsTheAddressToTheBookmarksOnce() {
		Tab1 tab = new Launcher().tab(0);
		TextView url = tab.findViewById(R.id.url);
		url.setText("http://a.org/");
		// The plus control must be reachable before it can be tapped.
		assertTrue(onScreen(tab.findViewById(R.id.plus)));
		tab.findViewById(R.id.plus).performClick();
		assertEquals("Added to Bookmark", ShadowToast.getTextOfLatestToast());
		tab.findViewById(R.id.plus).performClick();
		// Adding the same address a second time is refused with a toast.
		assertEquals("Bookmark already exist", ShadowToast.getTextOfLatestToast());
		url.setText("http://b.org/");
		tab.findViewById(R.id.plus).performClick();
		// Bookmarks come back sorted by URL, each once.
		assertEquals(Arrays.asList("http://a.org/", "http://b.org/"), Launcher.urls(true));

		url.setText("");
		tab.findViewById(R.id.plus).performClick();
		// An empty field gives an alert instead of a bookmark.
		assertEquals("URL Field is empty", alertTitle());
	}

	/** Opens the chooser, picks an item, presses Ok and taps row 'row' of the list that opens. */
	static void choose(Tab1 tab, int item, int row) {
		assertTrue(onScreen(tab.findViewById(R.id.spinner)));
		tab.findViewById(R.id.spinner).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(item);
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list dialog appears only after the main looper runs, so the looper is idled before
		// the lookup.
		ShadowLooper.idleMainLooper();
		Dialog list = ShadowDialog.getLatestDialog();
		assertTrue(list.isShowing());
		ListView lv = list.findViewById(R.id.list);
		// The adapter makes the row view fresh, and the click passes the row as both position and
		// id.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
	}

	@Test
	public void aTappedBookmarkOrHistoryRowLoadsThatRowsAddress() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// In insertion order row 1 would be a.org, but the test expects b.org, which is its place
		// when sorted by URL.
		for (String u : new String[] { "http://c.org/", "http://a.org/", "http://b.org/" })
			db.insertTitle_bookmark(u);
		db.close();
		Tab1 tab = new Launcher().tab(0);
		db.open();
		// History rows added after the tab started still appear, so the list is read when the
		// chooser opens.
		db.insertTitle_history("http://z.org/");
		db.insertTitle_history("http://y.org/");
		db.close();

		// Item 0 opens the bookmarks and item 1 the history; history row 0 is y.org, which comes
		// before z.org.
		choose(tab, 0, 1);
		assertEquals("http://b.org/", loaded(tab));
		choose(tab, 1, 0);
		assertEquals("http://y.org/", loaded(tab));
	}

	@Test
	public void eachFinishedPageIsShownAndRecordedOnce() {
		Tab1 tab = new Launcher().tab(0);
		WebView web = tab.findViewById(R.id.webview);
		go((TextView) tab.findViewById(R.id.url), "http://a.org/");
		for (String page : new String[] { "http://a.org/", "http://b.org/", "http://a.org/" })
			shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertEquals("http://a.org/", ((TextView) tab.findViewById(R.id.url)).getText().toString());
		// The field shows the last finished page, and the history holds each address once.
		assertEquals(Arrays.asList("http://a.org/", "http://b.org/"), Launcher.urls(false));
	}

	@Test
	public void storedAddressesAreOfferedAndAPickedOneLoads() throws InterruptedException {
		LinkDao dao = new LinkDao(RuntimeEnvironment.getApplication()).open();
		dao.insertLink("http://alpha.org/");
		dao.insertLink("http://beta.org/");
		dao.close();
		Tab1 tab = new Launcher().tab(0);
		AutoCompleteTextView url = tab.findViewById(R.id.url);
		url.setText("http://b");
		assertTrue(Launcher.waitFor(() -> url.getAdapter().getCount() == 1));
		assertEquals("http://beta.org/", url.getAdapter().getItem(0));
		url.setText(url.getAdapter().getItem(0).toString()); // a pick replaces the text, then tells the listener
		// No views are passed, so the address that loads comes from the field's text.
		url.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("http://beta.org/", loaded(tab));
	}

	// rules of web(): http:// is added, and .com only where no known ending stands
	@Test
	public void addressCompletionKeepsKnownEndingsAndFullAddresses() {
		Tab1 tab = new Launcher().tab(0);
		go((TextView) tab.findViewById(R.id.url), "mysite.org");
		assertEquals("http://mysite.org", loaded(tab));
		go((TextView) tab.findViewById(R.id.url), "https://secure.mysite.net/a");
		// An address that already has a scheme is left as typed.
		assertEquals("https://secure.mysite.net/a", loaded(tab));
	}

	@Test
	public void goWithAnEmptyFieldAlertsAndLoadsNothing() {
		Tab1 tab = new Launcher().tab(0);
		EditText url = tab.findViewById(R.id.url);
		// The field starts with the <URL> placeholder, and Go on it counts as an empty field.
		assertEquals("<URL>", url.getText().toString());
		url.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("URL Field is empty", alertTitle());
		// Nothing was loaded, so the last loaded URL stays null.
		assertNull(loaded(tab));
	}

	@Test
	public void historyKeepsTheNewestRowsUpToTheLimitAndSkipsDuplicates() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// With a limit of 3, every insert still returns a new row id, and the oldest rows are
		// dropped to keep the newest three.
		db.setHistory_limit(3);
		for (String u : new String[] { "http://1.org/", "http://2.org/", "http://3.org/", "http://4.org/", "http://5.org/" })
			assertTrue(db.insertTitle_history(u) > 0);
		db.close();
		assertEquals(Arrays.asList("http://3.org/", "http://4.org/", "http://5.org/"), Launcher.urls(false));

		db.open();
		db.setHistory_limit(5);
		// A duplicate returns -1 even with room under the raised limit of 5, and the history stays
		// at three rows.
		assertEquals(-1, db.insertTitle_history("http://4.org/"));
		db.close();
		assertEquals(3, Launcher.urls(false).size());
	}

	@Test
	public void linkDaoKeepsEachLinkOnceAndClosesItsCursors() {
		LinkDao dao = new LinkDao(RuntimeEnvironment.getApplication()).open();
		assertTrue(dao.insertLink("http://a.org/") > 0);
		assertEquals(-1, dao.insertLink("http://a.org/"));
		// The filter matches a.o inside the stored address.
		assertArrayEquals(new String[] { "http://a.org/" }, dao.getAllStrings("a.o"));
		assertEquals(Arrays.asList("http://a.org/"), dao.getAllStringsVector());
		dao.close();
		assertEquals(Arrays.asList(), ShadowCloseGuard.getErrors()); // each cursor's window was closed
	}
}
