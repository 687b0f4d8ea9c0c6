package com.lorremex.browserplusnew;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that each of Tab1-Tab5 does on its own: A2 (open an address) and A10 (restore). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EachBrowserTabTest {
	private final int index;

	public EachBrowserTabTest(int index) {
		this.index = index;
	}

	@Parameters(name = "Tab{0}")
	public static List<Object[]> tabs() {
		return Arrays.asList(new Object[][] { { 1 }, { 2 }, { 3 }, { 4 }, { 5 } });
	}

	static String loaded(Activity tab) {
		return shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void goOpensTheTypedAddressAndStoresItForAutocomplete() {
		Activity tab = new Launcher().tab(index - 1);
		AutoCompleteTextView url = tab.findViewById(R.id.url);
		url.setText("mysite");
		url.onEditorAction(EditorInfo.IME_ACTION_GO);

		assertEquals("http://mysite.com", loaded(tab));
		assertEquals("http://mysite.com", url.getText().toString());
		LinkDao dao = new LinkDao(tab).open();
		assertTrue(dao.getAllStringsVector().containsAll(Arrays.asList("mysite", "http://mysite.com")));
		dao.close();
	}

	@Test
	public void aRestartedTabReopensThePageItSavedWhenRestoreIsOn() {
		Launcher launcher = new Launcher();
		Activity tab = launcher.tab(index - 1);
		AutoCompleteTextView url = tab.findViewById(R.id.url);
		url.setText("http://tab" + index + ".example.org/");
		url.onEditorAction(EditorInfo.IME_ACTION_GO);
		launcher.close();
		assertEquals("http://tab" + index + ".example.org/", Launcher.restoreRow(index));

		Launcher.setRestoreRow(6, "true");
		assertEquals("http://tab" + index + ".example.org/", loaded(new Launcher().tab(index - 1)));
	}
}
