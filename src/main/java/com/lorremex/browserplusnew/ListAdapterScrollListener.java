/*
 * Forwards ListView scroll events to an AbstactListAdapter: any scroll movement, touch drag or
 * fling marks the adapter as scrolling, and only the idle state passes the list view to
 * scrollIdle.
 */
package com.lorremex.browserplusnew;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ListAdapterScrollListener implements OnScrollListener {

	private final AbstactListAdapter adapter;
	
	public ListAdapterScrollListener(AbstactListAdapter adapter){
		this.adapter = adapter;
	} 
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		adapter.setScrollStatus(true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState){
		case OnScrollListener.SCROLL_STATE_IDLE:
			adapter.scrollIdle(view);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setScrollStatus(true);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.setScrollStatus(true);
			break;
		}
	}

}
