package com.lorremex.browserplusnew;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not one of CI's tests: the README's start commands. Runs the program under Robolectric as a
 * user would and prints what the screen holds.
 *   browser: starts the launcher; -Dopen=ADDRESS types ADDRESS in tab 1's URL field and presses Go.
 *   appList: starts Main; the app-list server (stubs/appfeed) must be reachable through
 *   -Dhttp.proxyHost / -Dhttp.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void browser() {
		BrowserTabs host = Robolectric.buildActivity(BrowserTabs.class).setup().get();
		for (int i = 0; i < host.getTabWidget().getTabCount(); i++)
			System.out.println("tab: " + ((TextView) host.getTabWidget().getChildTabViewAt(i)
					.findViewById(android.R.id.title)).getText());
		Activity tab = host.getLocalActivityManager().getCurrentActivity();
		String address = System.getProperty("open");
		if (address != null) {
			TextView url = tab.findViewById(R.id.url);
			url.setText(address);
			url.onEditorAction(EditorInfo.IME_ACTION_GO);
			System.out.println("loaded: " + shadowOf((android.webkit.WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl());
		}
		print(tab);
	}

	@Test
	public void appList() throws InterruptedException {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		if (!Launcher.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null)) {
			print(main);
			return;
		}
		ImageActivity list = Robolectric.buildActivity(ImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// the icons of the visible rows come in the background
		Launcher.waitFor(() -> !list.adapter.icons.isEmpty() && !list.adapter.icons.containsValue(null));
		print(list);
	}

	static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (!id.isEmpty() || view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + " " + id
					+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
					+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
					+ (view instanceof ImageView && Launcher.showsImage((ImageView) view) ? " [image]" : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
	}
}
