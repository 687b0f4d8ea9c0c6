/*
 * Base list adapter that keeps the context and a busy flag, which starts false, for subclasses to
 * use; each subclass must handle scrolling going idle and changes to the scroll status.
 */
package com.lorremex.browserplusnew;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbstactListAdapter extends BaseAdapter {

	protected Context context;

	protected boolean busy = false;

	public AbstactListAdapter(Context context) {

		this.context = context;

	}

	public abstract void scrollIdle(AbsListView view);

	public abstract void setScrollStatus(boolean busy);
}
