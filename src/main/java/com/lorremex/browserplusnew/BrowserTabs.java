package com.lorremex.browserplusnew;

import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The browser's start: hosts the five browser tabs and the settings tab. On the first start it
 * fills the restore rows 1-8 that the tabs read, and at every start it applies the stored history
 * limit.
 */
public class BrowserTabs extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getAllTitles_Restore();
		// rows 1-5: no saved page of tabs 1-5; 6: restore flag; 7: history limit; 8: search engine
		if (c.getCount() == 0)
			for (String row : new String[] { "", "", "", "", "", "false", "5", "Google" })
				db.insertTitle_restore(row);
		c.close();
		c = db.getTitle_Restore(7);
		db.setHistory_limit(Integer.parseInt(c.getString(1)));
		c.close();
		db.close();

		TabHost tabHost = getTabHost();
		Class<?>[] tabs = { Tab1.class, Tab2.class, Tab3.class, Tab4.class, Tab5.class, Tab6.class };
		int[] icons = { R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6 };
		for (int i = 0; i < tabs.length; i++) {
			// short enough to read whole in a sixth of a 320 dp screen
			String label = i < 5 ? "T" + (i + 1) : "\u2699";
			tabHost.addTab(tabHost.newTabSpec(label)
					.setIndicator(label, getResources().getDrawable(icons[i]))
					.setContent(new Intent(this, tabs[i])));
		}
	}
}
