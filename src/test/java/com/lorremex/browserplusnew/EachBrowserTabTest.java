/*
 * Runs the same three checks once for each of the five browser tabs. The parameter is the tab's
 * number, and index - 1 is its place in the tab host. Each test starts its own Launcher, types
 * into that tab's URL field, and reads the outcome from the WebView, LinkDao, the lifecycle
 * callbacks or the tab's own restore row.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What each of Tab1-Tab5 does on its own: opening an address, restoring its page, and pausing. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EachBrowserTabTest {
	private final int index;

	public EachBrowserTabTest(int index) {
		this.index = index;
	}

	@Parameters(name = "Tab{0}")
	public static List<Object[]> tabs() {
		// Tab numbers 1 to 5, which covers every tab that has a web view.
		return Arrays.asList(new Object[][] { { 1 }, { 2 }, { 3 }, { 4 }, { 5 } });
	}

	static String loaded(Activity tab) {
		return shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void goOpensTheTypedAddressAndStoresItForAutocomplete() {
		// A first start fills the restore rows so that row 8 can be updated.
		new Launcher().close();
		Launcher.setRestoreRow(8, "Bing"); // the query field shows the engine's name: no query
		Activity tab = new Launcher().tab(index - 1);
		AutoCompleteTextView url = tab.findViewById(R.id.url);
		url.setText("weather"); // no known ending, though "eat" reads as any letter and "at"
		url.onEditorAction(EditorInfo.IME_ACTION_GO);

		assertEquals("http://weather.com", loaded(tab));
		assertEquals("http://weather.com", url.getText().toString());
		LinkDao dao = new LinkDao(tab).open();
		// Both the typed text and the completed address are stored.
		assertTrue(dao.getAllStringsVector().containsAll(Arrays.asList("weather", "http://weather.com")));
		dao.close();
	}

	@Test
	public void pausingTheProgramPausesTheTab() {
		Launcher launcher = new Launcher();
		Activity tab = launcher.tab(index - 1);
		List<String> calls = new ArrayList<String>();
		// A dynamic proxy implements every lifecycle callback and records only those whose first
		// argument is this tab; returning null works because each callback returns void.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class },
				(proxy, method, args) -> {
					if (args != null && args[0] == tab)
						calls.add(method.getName());
					return null;
				}));
		launcher.controller.pause();
		// Pausing the host pauses the embedded tab once, with the pre and post callbacks around
		// it.
		assertEquals(Arrays.asList("onActivityPrePaused", "onActivityPaused", "onActivityPostPaused"), calls);
	}

	@Test
	public void aRestartedTabReopensThePageItSavedWhenRestoreIsOn() {
		Launcher launcher = new Launcher();
		Activity tab = launcher.tab(index - 1);
		AutoCompleteTextView url = tab.findViewById(R.id.url);
		url.setText("http://tab" + index + ".example.org/");
		url.onEditorAction(EditorInfo.IME_ACTION_GO);
		// Closing saves the tab's page into the restore row that carries the tab's own number.
		launcher.close();
		assertEquals("http://tab" + index + ".example.org/", Launcher.restoreRow(index));

		// Row 6 turns restore on, so the next start reopens that page.
		Launcher.setRestoreRow(6, "true");
		assertEquals("http://tab" + index + ".example.org/", loaded(new Launcher().tab(index - 1)));
	}
}
