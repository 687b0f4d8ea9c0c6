/*
 * Full-screen dialog that lists bookmarks and reports a tapped row back through a Handler. The
 * creator builds it, calls setHandler, then calls populateList, which loads the bookmarks through
 * DBAdapter into a BookMarkAdapter. Tapping a row passes its position to the handler and closes
 * the dialog.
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

import com.admob.android.ads.InterstitialAd;

public class MyDialog extends Dialog implements AdapterView.OnItemClickListener,View.OnTouchListener{
	
	Button back;
	ImageView image;
	Context context; 
	ListView lv;
	Activity activity;

	private Handler handler;
	SimpleCursorAdapter sca;
	public MyDialog(Context context,int s,Activity a) {
		super(context, s);
		activity=a;
		this.context = context;
		setContentView(R.layout.dialog_view);
		lv = (ListView) findViewById(R.id.list);
		back = (Button)findViewById(R.id.back);
		image = (ImageView)findViewById(R.id.bookmark_his);
		back.setOnTouchListener(this);
		image.setImageResource(R.drawable.book);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Any touch event on the back button, including the first press down, cancels the dialog;
	 * returning false leaves the event to the button's other handling.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		cancel();
		return false;
	}
	
	public void populateList()
	{
		
		DBAdapter dh = new DBAdapter(context);
		dh.open();
		
		BookMarkAdapter aa = new BookMarkAdapter(activity,R.layout.list_item_row,dh.getBookMarks());
		
		lv.setAdapter(aa);
		lv.setOnItemClickListener(this);
		dh.close();
	    lv.setFocusable(true);
	}
	
	public void setHandler(Handler h)
	{
		handler = h;
	}

	/**
	 * The position goes into the message bundle as a long under "pos". handleMessage is called
	 * directly, so the handler runs synchronously on this thread before the dialog closes, and
	 * setHandler must have been called first.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		Message msg = handler.obtainMessage();
        
	    Bundle b = new Bundle();
	    b.putLong("pos", pos);
	    msg.setData(b);
	    handler.handleMessage(msg);
	    cancel();
	}

	public void onFailedToReceiveInterstitial(InterstitialAd arg0) {
		
	}

	public void onReceiveInterstitial(InterstitialAd arg0) {
		
	}

}
