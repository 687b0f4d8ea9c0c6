/*
 * Shows a list of BookMark items as list_item_row rows that display only the bookmark's URL.
 * Recycled rows keep a holder in their tag, so each row looks up its URL TextView just once.
 * Selecting a position removes that item from the adapter's list only, and no storage is touched
 * here.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BookMarkAdapter extends ArrayAdapter<BookMark> {

	private Activity activity;
	private int selectedPos = -1;



	public BookMarkAdapter(Activity activity, int textViewResourceId,
			List<BookMark> items) {
		super(activity, textViewResourceId, items);
		this.activity = activity;

	}

	/**
	 * Records pos and then removes the item at that index, and remove refreshes the list again;
	 * with items A,B,C and pos 1 the list shows A,C. selectedPos then names whatever item moved
	 * into that slot, and an out-of-range pos makes getItem throw.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
		BookMark delete = getItem(pos);
		remove(delete);
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		BookMarkWrapper wrapper;
		// A null convertView means there is no recycled row, so a new one is inflated and given a
		// new holder as its tag; a recycled row already carries its holder.
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.list_item_row, null);
			wrapper = new BookMarkWrapper(row);
			row.setTag(wrapper);
		}

		else {
			wrapper = (BookMarkWrapper) row.getTag();
		}

		wrapper.populateFrom(getItem(position));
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

		/**
		 * Finds the TextView lazily on first use and caches it for the life of this row.
		 */
		public TextView getURL() {
			if (url == null) {
				url = (TextView) row.findViewById(R.id.task_description);
			}
			return (url);
		}
	}
}
