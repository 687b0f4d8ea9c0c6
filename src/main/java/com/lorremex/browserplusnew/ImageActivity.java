package com.lorremex.browserplusnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Lists the apps that Main downloaded into the Constants2 lists, one row each; a row's download
 * button opens that app's page in FullScreen.
 */
public class ImageActivity extends Activity {
	ListView lv;
	Button back;
	AppAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutuseventslist);
		lv = (ListView) findViewById(R.id.list);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new AppAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ListAdapterScrollListener(adapter));
		// a list that has just been laid out is at rest: fetch the icons of its visible rows
		lv.post(new Runnable() {
			public void run() {
				adapter.scrollIdle(lv);
			}
		});
	}

	/**
	 * Rows from the Constants2 lists (same index). Icons are fetched only while the list is idle.
	 */
	class AppAdapter extends AbstactListAdapter {
		/** Fetched icons by row; a row is present, with null, while its icon is on its way. */
		final HashMap<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();

		public AppAdapter(Context context) {
			super(context);
		}

		public int getCount() {
			return Constants2.appname.size();
		}

		public Object getItem(int position) {
			return Constants2.appname.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null)
				row = LayoutInflater.from(context).inflate(R.layout.relativemain, parent, false);
			((TextView) row.findViewById(R.id.text6)).setText(Constants2.appname.get(position));
			((TextView) row.findViewById(R.id.price)).setText(Constants2.cost.get(position));
			((TextView) row.findViewById(R.id.desc)).setText(Constants2.describe.get(position));
			((ImageView) row.findViewById(R.id.icon)).setImageBitmap(icons.get(position));
			if (!busy && !icons.containsKey(position))
				fetchIcon(position);
			row.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ImageActivity.this, FullScreen.class);
					intent.putExtra("myKey", Constants2.url.get(position));
					startActivityForResult(intent, 0);
				}
			});
			return row;
		}

		@Override
		public void scrollIdle(AbsListView view) {
			setScrollStatus(false);
			for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++)
				if (!icons.containsKey(i))
					fetchIcon(i);
		}

		@Override
		public void setScrollStatus(boolean busy) {
			this.busy = busy;
		}

		void fetchIcon(final int position) {
			icons.put(position, null);
			new AsyncTask<String, Void, Bitmap>() {
				protected Bitmap doInBackground(String... urls) {
					try {
						InputStream in = new URL(urls[0]).openStream();
						try {
							return BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}

				protected void onPostExecute(Bitmap icon) {
					icons.put(position, icon);
					notifyDataSetChanged();
				}
			}.execute(Constants2.image.get(position));
		}
	}
}
