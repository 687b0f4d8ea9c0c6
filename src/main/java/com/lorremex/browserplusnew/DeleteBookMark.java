/*
 * Shows each bookmark's URL in a list_delete_row that has its own delete button. Pressing a button
 * deletes that bookmark from the database by its id, opening and closing a DBAdapter around the
 * call. It then removes the item from the adapter so the list redraws without it.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class DeleteBookMark extends ArrayAdapter<BookMark> {

	TextView url;
	Button deletebookmark;    
    private Activity activity;
    private int selectedPos = -1;

    ListView lv;
    Context context;
	
	DBAdapter db;
	

	
	public DeleteBookMark (Activity activity, int textViewResourceId,
			List<BookMark> items) {
		super(activity, textViewResourceId, items);
		this.activity = activity;
		 context = activity;
		  db = new DBAdapter(context);
		
	}
	
	/**
	 * Deletes by the bookmark's stored id, not by its position: position 1 holding id 7 deletes
	 * row 7. The database row goes first and then the adapter item, and an out-of-range pos makes
	 * getItem throw.
	 */
	public void setSelectedPosition(int pos){
        selectedPos = pos;
        BookMark bookmark = getItem(pos);
        int id =  bookmark.getId();
        
        db.open();
        
        db.deleteTitle_bookmark(id);
        db.close();
        
        notifyDataSetChanged();
        
        
        remove(bookmark);
        
    }
	

    public int getSelectedPosition(){
        return selectedPos;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		View row = convertView;
		BookMarkWrapper wrapper;
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.list_delete_row, null);
			wrapper = new BookMarkWrapper(row);
			row.setTag(wrapper);
		} else {
			wrapper = (BookMarkWrapper) row.getTag();
		}
		wrapper.populateFrom(getItem(position));

		
		// These fields are overwritten with this row's views on every bind, so they always point
		// at the row bound last.
		url = (TextView) row.findViewById(R.id.each_item);
		
		deletebookmark = (Button) row.findViewById(R.id.delete);
		// Not focusable, so a button inside the row does not stop the list from getting item
		// clicks.
		deletebookmark.setFocusable(false);
		// A new listener on every bind captures this call's position, so a recycled row deletes
		// the item it shows now.
		deletebookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				setSelectedPosition(position);
				
			}
		});
		
		return row;
		
		
	}
	
	private class BookMarkWrapper {
		View row;
		TextView url;

		public BookMarkWrapper(View row) {
			this.row = row;
		}

		public void populateFrom(BookMark bookmark) {
			getURL().setText(bookmark.getURL());

		}

		public TextView getURL() {
			if (url == null) {
				url = (TextView) row.findViewById(R.id.each_item);
			}
			return (url);
		}
	}
	
	
	
}
