/*
 * Shows the browsing history as a full-screen list and passes the chosen row to a Handler supplied
 * by the caller. The caller fills the list with populateList, which reads rows through DBAdapter
 * into a HistoryAdapter. It must also call setHandler before any row is clicked.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class Mydialoghis extends Dialog implements AdapterView.OnItemClickListener,
		View.OnTouchListener {
	ListView lv;
	Button back;
	SimpleCursorAdapter sca;
	Context context;
	TextView text;
	private Handler handler1;
	ImageView image;
	Activity activity;

	public Mydialoghis(Context context, int theme, Activity activity) {
		super(context, theme);
		this.activity=activity;
		this.context = context;
		setContentView(R.layout.dialog_view);
		lv = (ListView) findViewById(R.id.list);
		back = (Button) findViewById(R.id.back);
		image = (ImageView) findViewById(R.id.bookmark_his);
		back.setOnTouchListener(this);
		image.setImageResource(R.drawable.history2);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                  WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch action on the back button closes the dialog, not only a release; returning
		// false lets the button handle the event as usual.
		cancel();
		return false;
	}

	public void populateList() {
		DBAdapter dh = new DBAdapter(context);
		dh.open();
		HistoryAdapter historyAdapter = new HistoryAdapter(activity, R.layout.list_item_row, dh.getHistory());
		lv.setAdapter(historyAdapter);
		lv.setOnItemClickListener(this);
		dh.close();
		lv.setFocusable(true);
	}

	public void setHandler(Handler h) {
		handler1 = h;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = handler1.obtainMessage();
		Bundle b = new Bundle();
		b.putLong("pos", position);
		msg.setData(b);
		// handleMessage runs at once on the clicking thread instead of being queued; the Bundle
		// key "pos" carries the list position as a long.
		handler1.handleMessage(msg);
		cancel();

	}
}
