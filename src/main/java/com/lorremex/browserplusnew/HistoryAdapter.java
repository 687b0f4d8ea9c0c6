/*
 * Adapts a list of History entries for a ListView, showing each entry's URL in the
 * task_description TextView of the list_item_row layout. Rows are recycled: a HistoryWrapper is
 * stored as each row's tag, so the TextView lookup happens once per inflated row rather than on
 * every bind.
 */
package com.lorremex.browserplusnew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<History> {
    /**
     * Stays -1 until setSelectedPosition is first called.
     */
    private int selectedPos = -1;
    private Activity activity;
    
    public HistoryAdapter(Activity a, int textViewResourceId,
        List<History> objects) {
      super(a, textViewResourceId, objects);
      activity=a;
    }

    /**
     * Records pos and then removes the entry at that index, so afterwards pos holds the entry that
     * followed the removed one; pos must be a valid index in the current list.
     */
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
        History task = getItem(pos);
        remove(task);
    }
    
    public int getSelectedPosition(){
        return selectedPos;
    }   
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row=convertView;
      HistoryWrapper wrapper;
      
      if (row==null) {
        LayoutInflater inflater=activity.getLayoutInflater();

        row=inflater.inflate(R.layout.list_item_row, null);
        wrapper=new HistoryWrapper(row);
        row.setTag(wrapper);
      }       
      else {
        wrapper=(HistoryWrapper)row.getTag();
      }
      wrapper.populateFrom(getItem(position));
      
      return(row);
    }
    
    private class HistoryWrapper {
      private View row=null;
      private TextView url=null;
      
      public HistoryWrapper(View row) {
        this.row=row;
      }
      
      public void populateFrom(History r) {
        getURL().setText(r.getURL());
      }
      
      public TextView getURL() {
        if (url==null) {
          url=(TextView)row.findViewById(R.id.task_description);
        }
        
        return(url);
      }
    }
}
