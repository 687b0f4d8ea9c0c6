package com.lorremex.browserplusnew;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the launcher as the program starts it, and reads of the app's tables. */
class Launcher {
	final ActivityController<BrowserTabs> controller = Robolectric.buildActivity(BrowserTabs.class).setup();
	final BrowserTabs host = controller.get();

	/** Shows tab index (0-5) as a tap on its label would, and gives its activity. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T tab(int index) {
		host.getTabHost().setCurrentTab(index);
		ShadowLooper.idleMainLooper();
		return (T) host.getLocalActivityManager().getCurrentActivity();
	}

	/** Closes the program as the system would: every tab is paused, stopped and destroyed. */
	void close() {
		controller.pause().stop().destroy();
	}

	static String restoreRow(long row) {
		DBAdapter db = new DBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
		Cursor c = db.getTitle_Restore(row);
		String value = c.getString(1);
		c.close();
		db.close();
		return value;
	}

	static void setRestoreRow(long row, String value) {
		DBAdapter db = new DBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
		db.updateTitle_Restore(row, value);
		db.close();
	}

	/** The URLs of the bookmarks or the history, sorted by URL. */
	static List<String> urls(boolean bookmarks) {
		DBAdapter db = new DBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
		Cursor c = bookmarks ? db.getAllTitles_Bookmark() : db.getAllTitles_History();
		List<String> urls = new ArrayList<String>();
		while (c.moveToNext())
			urls.add(c.getString(1));
		c.close();
		db.close();
		return urls;
	}

	/** Lets background work finish: runs the main looper until the condition holds (10 s at most). */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return condition.getAsBoolean();
	}

	/** Whether the view has something to show: setImageBitmap(null) leaves a BitmapDrawable without a bitmap. */
	static boolean showsImage(ImageView view) {
		Drawable d = view.getDrawable();
		return d != null && (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() != null);
	}
}
