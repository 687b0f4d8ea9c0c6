/*
 * Checks the app list end to end. Main, once it has a connection, downloads the feed through a
 * local HTTP server that the JVM's proxy settings place in front of the feed's own address. It
 * fills the static Constants2 lists and starts ImageActivity. ImageActivity and FullScreen are
 * then built from the intents they were started with. The shared lists are cleared before each
 * test, and the server and proxy properties are removed after it, so every count belongs to one
 * test. The last two tests call DownloadData directly, once on a feed written here and once with
 * no server to reach.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appfeed.AppListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app list from Main against the stand-in list server, and DownloadData's parsing. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	/**
	 * A fresh folder per test holds the feed files and the XML file DownloadData writes, and JUnit
	 * deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each serve call replaces this, and tearDown stops whichever server is current.
	 */
	private HttpServer server;

	/** Serves files from the folder and points the JVM's HTTP proxy at it: the app keeps its URL. */
	private void serve(Path files) throws Exception {
		server = AppListServer.start(0, files);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is taken from the address the server actually bound, turned into the string the
		// property needs.
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@Before
	public void setUp() throws Exception {
		// These lists and forecasts are static fields, so clearing them first means each test sees
		// only what its own run of Main or DownloadData adds.
		for (List<String> list : Arrays.asList(Constants2.appname, Constants2.image, Constants2.url, Constants2.cost, Constants2.describe))
			list.clear();
		DownloadData.forecasts.clear();
		// Every test starts with the stub feed, and the parse tests swap in their own.
		serve(Paths.get("stubs/appfeed/files"));
	}

	@After
	public void tearDown() {
		// Clearing the proxy properties keeps later HTTP use in the JVM from being sent to a port
		// that is now closed.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Starts Main as the launcher would and gives the activity it starts once the list is in. */
	static Intent runMain() throws InterruptedException {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		// Main finishes its work in the background, so the main looper is run until Main has
		// started an activity; peek leaves that intent queued for the next line to take.
		assertTrue(Launcher.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		return shadowOf(main).getNextStartedActivity();
	}

	static ImageActivity appList() throws InterruptedException {
		// Built from Main's own intent after runMain has filled the Constants2 lists that the
		// adapter reads.
		return Robolectric.buildActivity(ImageActivity.class, runMain()).setup().get();
	}

	@Test
	public void mainDownloadsTheListAndOpensImageActivity() throws Exception {
		// The five lists line up by index, so entry 1 of each belongs to the same app.
		assertEquals(ImageActivity.class.getName(), runMain().getComponent().getClassName());
		assertEquals(Arrays.asList("Quick Notes", "Star Map", "Tip Calc"), Constants2.appname);
		assertEquals("http://www.appfeed.example/icons/stars.png", Constants2.image.get(1));
		assertEquals("http://www.appfeed.example/apps/star-map", Constants2.url.get(1));
		assertEquals(Arrays.asList("Free", "$1.99", "$0.99"), Constants2.cost);
		assertEquals("Splits the bill and the tip.", Constants2.describe.get(2));

		// again, on a device with Wi-Fi and no mobile radio: the list is read anew, not added twice
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null entry means the connectivity service has no mobile network at all, and Main must
		// still get through with Wi-Fi alone.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(ImageActivity.class.getName(), runMain().getComponent().getClassName());
		assertEquals(Arrays.asList("Quick Notes", "Star Map", "Tip Calc"), Constants2.appname);
		// The size of describe, the last list filled, shows that more than the name list was
		// rebuilt.
		assertEquals(3, Constants2.describe.size());
	}

	@Test
	public void offlineMainAlertsAndDownloadsNothing() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Check for Internet Connection", shadowOf(alert).getTitle().toString());
		// waitFor gives up after 100 rounds of 100 ms, so this check holds the test for about 10 s
		// before passing; in that time nothing may start and no app may be added.
		assertFalse(Launcher.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || !Constants2.appname.isEmpty()));
	}

	@Test
	public void imageActivityShowsARowPerAppAndTheirIconsOnceTheListIsIdle() throws Exception {
		ImageActivity list = appList();
		ListView lv = list.findViewById(R.id.list);
		assertEquals(3, lv.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, apart from what the ListView
		// has laid out.
		View row = lv.getAdapter().getView(2, null, lv);
		assertEquals("Tip Calc", ((TextView) row.findViewById(R.id.text6)).getText().toString());
		assertEquals("$0.99", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("Splits the bill and the tip.", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		// Icons arrive through AsyncTask, whose result is posted to the main looper, so waitFor's
		// looper runs deliver it; showsImage tells a loaded bitmap from the empty drawable that
		// the row shows before then.
		assertTrue(Launcher.waitFor(() -> lv.getChildCount() == 3
				&& Launcher.showsImage((ImageView) lv.getChildAt(2).findViewById(R.id.icon))));

		list.findViewById(R.id.back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void noIconIsFetchedWhileTheListScrolls() throws Exception {
		ImageActivity list = appList();
		ListView lv = list.findViewById(R.id.list);
		// The listener field is private to the platform's list view, so reflection reads it in
		// order to drive scroll states without touching the screen.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
		assertTrue(scroll instanceof ListAdapterScrollListener);
		// Row 0 is first fetched by the scrollIdle call that ImageActivity posts after layout;
		// waiting for it keeps that late result from refilling the map after the clear below.
		assertTrue(Launcher.waitFor(() -> list.adapter.icons.get(0) != null)); // fetched at rest
		// A fling marks the adapter busy, and the map is then emptied so that any fetch getView
		// started would show up as a new key.
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		list.adapter.icons.clear();
		lv.getAdapter().getView(0, null, lv);
		// While the adapter is busy, getView binds the row but starts no fetch.
		assertTrue(list.adapter.icons.isEmpty());

		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Idle runs scrollIdle, which gives row 0 a null entry at once, before its download
		// starts; the bitmap replaces that entry later.
		assertTrue(list.adapter.icons.containsKey(0));
		assertTrue(Launcher.waitFor(() -> list.adapter.icons.get(0) != null));
	}

	@Test
	public void downloadOpensTheAppsPageInFullScreen() throws Exception {
		ImageActivity list = appList();
		ListView lv = list.findViewById(R.id.list);
		// Row 1's download button sends that row's page address under the key myKey.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.download).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.appfeed.example/apps/star-map", intent.getStringExtra("myKey"));

		FullScreen page = Robolectric.buildActivity(FullScreen.class, intent).setup().get();
		WebView web = page.findViewById(R.id.web);
		assertEquals("http://www.appfeed.example/apps/star-map", shadowOf(web).getLastLoadedUrl());
		// A dialog stays up while the page loads and is gone once the WebViewClient reports the
		// page finished.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.appfeed.example/apps/star-map");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Two history entries give the back key a page to return to, so it calls goBack once.
		shadowOf(web).pushEntryToHistory("http://www.appfeed.example/apps/star-map");
		shadowOf(web).pushEntryToHistory("http://www.appfeed.example/apps/star-map/more");
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The back button then finishes with RESULT_OK, the result ImageActivity asked for through
		// startActivityForResult.
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

		// Without myKey, FullScreen falls back to a fixed start page.
		page = Robolectric.buildActivity(FullScreen.class, new Intent().putExtra("other", "x")).setup().get();
		assertEquals("http://www.google.com", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void anEmptyElementStopsTheParseAfterTheAppsBeforeIt() throws Exception {
		// The default server is stopped and replaced by one that serves only this test's feed.
		tearDown();
		Path files = folder.newFolder().toPath();
		// The second app has an empty name element; the third is well formed but comes after it.
		Files.writeString(files.resolve("iphoneads.php"), "<apps>"
				+ "<app><name>One</name><imagepath>http://x/1.png</imagepath><itunesurl>http://x/1</itunesurl><price>Free</price><desc>First</desc></app>"
				+ "<app><name></name><price>Free</price></app>"
				+ "<app><name>Three</name><price>Free</price></app></apps>");
		serve(files);
		// DownloadData reads its address from this static field, and the proxy sends the request
		// to the local server.
		Constants2.Url = "http://www.appfeed.example/iphoneads.php";
		new DownloadData().getPointsList(folder.newFile("data.xml"));
		// Only the first app reaches forecasts, downloaded stays false, and nothing is copied into
		// the Constants2 lists.
		assertFalse(DownloadData.downloaded);
		assertEquals(1, DownloadData.forecasts.size());
		assertEquals("One", DownloadData.forecasts.get(0).getName());
		assertTrue(Constants2.appname.isEmpty());
	}

	@Test
	public void aServerThatCannotBeReachedLeavesTheListsAsTheyWere() throws Exception {
		// An entry from before shows that a failed download leaves the earlier list contents in
		// place.
		Constants2.appname.add("Earlier");
		tearDown();
		serve(Paths.get("stubs/appfeed/files"));
		// The proxy properties still name this port, so every request fails to connect.
		server.stop(0); // the proxy port is now closed
		Constants2.Url = "http://www.appfeed.example/iphoneads.php";
		File dest = folder.newFile("data.xml");
		// downloadPoints reports the failure by returning false, and getPointsList on the same
		// file then changes neither the lists nor forecasts.
		assertFalse(new DownloadData().downloadPoints(dest));
		new DownloadData().getPointsList(dest);
		assertFalse(DownloadData.downloaded);
		assertEquals(Arrays.asList("Earlier"), Constants2.appname);
		assertTrue(DownloadData.forecasts.isEmpty());
	}
}
