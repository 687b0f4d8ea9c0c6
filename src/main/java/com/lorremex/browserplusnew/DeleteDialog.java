/*
 * A full-screen dialog that lists bookmarks with a delete button on each row and a delete-all
 * button. populateList rebuilds the list from the database at construction and again after a
 * delete-all. Delete-all asks for confirmation only when at least one bookmark exists. Touching
 * the back button cancels the dialog.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class DeleteDialog extends Dialog implements
		AdapterView.OnItemClickListener, android.view.View.OnTouchListener

{
	ListView lv;
	Button back;
	ImageView image;
	
	Button deleteallbook;

	Context context;
	Activity activity;
	DBAdapter db;
	SimpleCursorAdapter sca;
	Cursor cousor;
	
	
	public DeleteDialog(Context context, int theme, Activity activity) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
		db = new DBAdapter(context);

		setContentView(R.layout.dialog_delete);
		lv = (ListView) findViewById(R.id.list);
		back = (Button) findViewById(R.id.back);
		image = (ImageView)findViewById(R.id.bookmark_his);
		deleteallbook = (Button) findViewById(R.id.delete_all);

		
		// Delete-all reacts through a touch listener and acts on ACTION_UP, while back uses this
		// dialog's own onTouch.
		deleteallbook.setOnTouchListener(deleteall);
		
		back.setOnTouchListener(this);
		image.setImageResource(R.drawable.book);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		populateList();

	}
	
	/**
	 * Counts the bookmarks first, opening and closing the database around the read, so an empty
	 * list shows a toast instead of the confirmation prompt.
	 */
	public View.OnTouchListener deleteall = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP){
				
					db.open();
					int count = db.getBookMarks().size();
					
					db.close();
					
					if( count!= 0){
					AlertDialog.Builder ab = new AlertDialog.Builder(v.getContext());
		        	
		        	ab.setTitle("Are You Sure");
		        	ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		        	    public void onClick(DialogInterface dialog, int whichButton) {
		        	    
		        	    	// Confirming deletes every bookmark row and then rebuilds the list, so
		        	    	// a new empty adapter replaces the old one.
		        	    	db.open();
		        	    	db.delete_bookmark();
		        	    	db.close();
		        	         
		        	    	populateList();
		        	    	Toast.makeText(context, "Bookmarks Deleted", Toast.LENGTH_SHORT).show();
		        	    }
		        	}).setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	    public void onClick(DialogInterface dialog, int whichButton) {
		        	         
		        	    }
		        	});
		        	ab.show();
		        	
					
					
				}else{
					Toast.makeText(context, "List is empty", Toast.LENGTH_SHORT).show();
				}
		
		}
		
		// Returning false leaves the event to the button's normal handling.
		return false;
	}
		
	};	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Cancels on any touch action, ACTION_DOWN included, so the dialog closes as soon as back
		// is pressed.
		cancel();

		return false;
	}

	/**
	 * Reads all bookmarks into a new DeleteBookMark adapter and then closes the database; the
	 * adapter opens its own DBAdapter for per-row deletes. The list_item_row resource passed in
	 * does not set the look of the rows, which inflate list_delete_row themselves.
	 */
	public void populateList() {
		
		db.open();
		DeleteBookMark deletebookmark = new DeleteBookMark(
				activity, R.layout.list_item_row, db.getBookMarks());
		lv.setAdapter(deletebookmark);
		lv.setOnItemClickListener(this);
		db.close();

	}
	
	
	
	private Handler handler;
	
    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    	

}
