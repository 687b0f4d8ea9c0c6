/*
 * Stores URLs in an SQLite database with three tables of the same shape: bookmarks, history and
 * restore. open must be called before any query or change, because every method works on the db
 * handle it sets, and close is called afterwards. Bookmark and history inserts skip a URL already
 * stored, and a history insert first drops one row once the table reaches the static history
 * limit. Many methods reuse the shared cursor, insert and status fields, so each call overwrites
 * what the previous one left there.
 */
package com.lorremex.browserplusnew;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	
	private static final String TAG = "DBAdapter"; //used for logging database version changes
	
	// Field Names:
	public static final String KEY_URL = "url";
	public static final String KEY_ROWID = "_id";
	/**
	 * Static, so every DBAdapter instance shares it; it is 0 until set, and at 0 the drop-one-row
	 * step runs on every history insert.
	 */
	private static int history_limit;
	
	// DataBase info:
	private static final String DATABASE_NAME = "Database";
	private static final String DATABASE_BOOKMARK = "bookmarks";
	private static final String DATABASE_HISTORY = "history";
	private static final String DATABASE_RESTORE = "restore";
	/**
	 * Raising this number makes onUpgrade drop and recreate all three tables, losing every stored
	 * bookmark, history and restore row.
	 */
	private static final int DATABASE_VERSION = 13; //The version number must be incremented each time a change to DB structure occurs.
	/**
	 * Each table has an autoincrement _id and a non-null url column and nothing else.
	 */
	private static final String DATABASE_CREATE_BOOKMARK =
			"create table " + DATABASE_BOOKMARK + " (" + KEY_ROWID + " integer primary key autoincrement,"
			+ KEY_URL + " text not null" + ");";
	private static final String DATABASE_CREATE_HISTORY =
			"create table " + DATABASE_HISTORY + " (" + KEY_ROWID + " integer primary key autoincrement,"
			+ KEY_URL + " text not null" + ");";
	
	
	private static final String DATABASE_CREATE_RESTORE =
			"create table " + DATABASE_RESTORE + " (" + KEY_ROWID + " integer primary key autoincrement,"
			+ KEY_URL + " text not null" +");";
	
	// Context of application who uses us.
	private final Context context;
	
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	
	// last insert result and last delete/update result
	long insert;
	boolean status;
	
	public DBAdapter(Context ctx) 
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	
	/**
	 * Creates the three tables when the database file is first made, and on a version increase
	 * throws away all data by dropping and recreating them.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context) 
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL(DATABASE_CREATE_BOOKMARK);
			db.execSQL(DATABASE_CREATE_HISTORY);
			db.execSQL(DATABASE_CREATE_RESTORE);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS bookmarks");
			db.execSQL("DROP TABLE IF EXISTS history");
			db.execSQL("DROP TABLE IF EXISTS restore");
			// The tables were dropped just above, so the plain create table statements in onCreate
			// cannot clash with existing ones.
			onCreate(db);
		}
		
	}	
	
	//---opens the database---
	public DBAdapter open() throws SQLException 
	{
		// getWritableDatabase creates the file or upgrades it on first use, and every other method
		// relies on the db it returns.
		db = DBHelper.getWritableDatabase();
		return this;
	}
	
	//---closes the database---    
	public void close() 
	{
		// db still refers to the closed database, so open must run again before any further call.
		DBHelper.close();
	}
	
	/**
	 * A null where clause removes every row; delete_his does the same for the history table.
	 */
	public void delete_bookmark() {
		
		db.delete(DATABASE_BOOKMARK, null, null);
		
		}
	public void delete_his() {
			
			db.delete(DATABASE_HISTORY, null, null);
			
			}
	
	//---insert a bookmark into the database---
	public long insertTitle_bookmark(String title) 
	{
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_URL, title);
			
			// Looks for the same url first: adding one URL twice returns the new row id the first
			// time and -1 the second, and -1 also comes back if anything throws.
			String select = "select url from " + DATABASE_BOOKMARK
					+ " where url=?" + " order by url";
			cursor = db.rawQuery(select, new String[] { title });
			cursor.moveToFirst();
			
			if(cursor.getCount()< 1)
			{
				insert = db.insert(DATABASE_BOOKMARK, null, initialValues);
			}
			else
			{
				insert = -1;
			}
			cursor.close();
		}
		
		catch (Exception e) {
			e.printStackTrace();
			insert = -1; // failed: not added
		}	
		return insert;
	}
	/**
	 * Most query methods assign their cursor here, so a cursor returned by a getAllTitles_ or
	 * getTitle_ method is replaced on the next call without being closed.
	 */
	Cursor cursor;
	int flag = 0;
	int his_test = 3;
	
	//---insert a history into the database---
	public long insertTitle_history(String title) 
	{
		try {
		
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_URL, title);
		
			{
				String select_his_delete = "select * from " + DATABASE_HISTORY;
			
				try {
					cursor = db.rawQuery(select_his_delete, null);
				
				} catch (Exception e) {
				
					cursor.close();
				
				}
			
				cursor.moveToFirst();
			
				// drop the oldest entry once the limit is reached
				if (cursor.getCount() >= getHistory_limit()){
				
					cursor.moveToFirst();
				
					try {
						 // Takes the _id of the first row the unordered select returns; with limit
						 // 3 and three rows stored, 3 >= 3, so one row is removed before the new
						 // url is checked.
						 int idCol =
						 cursor.getColumnIndex("_id"); 
						 int id = cursor.getInt(idCol); 
						 
                          String delete_his = "delete  from "+ DATABASE_HISTORY +" where _id="+ id;
						// rawQuery returns a cursor for the delete; the select's cursor is closed first.
						cursor.close();
						cursor = db.rawQuery(delete_his, null);
						// Moving the cursor makes it step the statement, and that is when the
						// delete actually runs.
						cursor.moveToFirst();  
					
					}
		
					catch (Exception e) {
						e.printStackTrace();
						if (cursor.isClosed() == false) {
							cursor.close();
						}

					}
				}
			
			
				try {
				
						String select_his = "SELECT * FROM " + DATABASE_HISTORY + " WHERE url=?";
						// Closes whichever cursor the limit step left open before the field is
						// reused.
						cursor.close();
						cursor = db.rawQuery(select_his, new String[] { title });
						cursor.moveToFirst();
				
						if (cursor.getCount() > 0) {
							// A url that is already stored returns -1 without inserting; the
							// finally block still closes the cursor, and a row dropped by the
							// limit step stays dropped.
							return -1;
						}
				
						insert = db.insert(DATABASE_HISTORY, null, initialValues);
				
				} catch (Exception e) {
				
					e.printStackTrace();
					cursor.close();
					insert = -1; // failed: not saved
				}
				
			}
			
			if (cursor.isClosed()== false){
			cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor.isClosed()== false){
				cursor.close();
				}
			insert = -1; // failed: not saved
		}
		
		finally{
			// Runs on every exit, including the early return; isClosed is checked because earlier
			// paths may already have closed the cursor.
			if (cursor.isClosed()== false){
				cursor.close();
				}
			
		}
		return insert;
		 
	}
	
	/**
	 * Sets the limit shared by all instances, which insertTitle_history reads on every insert.
	 */
	public void setHistory_limit(int limit){
			synchronized(this){
			history_limit = limit;
			}
		
	}
	
	public int getHistory_limit(){
		return history_limit;	
	}

//---insert a restore entry into the database---
	public long insertTitle_restore(String title) 
	{
		// Unlike bookmarks and history there is no duplicate check, so the same url can be stored
		// many times; db.insert returns -1 on failure.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_URL, title);
		
		insert = db.insert(DATABASE_RESTORE, null, initialValues);
		
		return insert;
	}

	//---deletes a particular title---
	public boolean deleteTitle_bookmark(long rowId) 
	{
		// rowId is joined into the where clause, and the result is true only when at least one row
		// was removed.
		status =  db.delete(DATABASE_BOOKMARK, KEY_ROWID + 
				"=" + rowId, null) > 0;
		return status;
	}
	
	//---deletes a particular title---
	public boolean deleteTitle_history(long rowId) 
	{
		status =  db.delete(DATABASE_HISTORY, KEY_ROWID + 
				"=" + rowId, null) > 0;
		return status;
	}
	
	//---deletes a particular title---
	public boolean deleteTitle_restore(long rowId) 
	{
		status = db.delete(DATABASE_RESTORE, KEY_ROWID + "=" + rowId, null) > 0;
		return status;
	}
	
	//---retrieves all the titles---
	public Cursor getAllTitles_Bookmark() 
	{
		// The caller closes the returned cursor, which is also the shared field that the next
		// query on this adapter replaces.
		cursor = db.query(DATABASE_BOOKMARK, new String[] {KEY_ROWID, 
				KEY_URL}, 
				null, 
				null, 
				null, 
				null, 
				KEY_URL); // the order the dialogs list them in
		return cursor;
	}

	//---retrieves all the titles---
	public Cursor getAllTitles_History() 
	{
		cursor = db.query(DATABASE_HISTORY, new String[] {KEY_ROWID, 
				KEY_URL}, 
				null, 
				null, 
				null, 
				null, 
				KEY_URL); // the order the dialogs list them in
		return cursor;
	}

	//---retrieves all the titles---
	public Cursor getAllTitles_Restore() 
	{
		cursor = db.query(DATABASE_RESTORE, new String[] {KEY_ROWID, 
				KEY_URL}, 
				null, 
				null, 
				null, 
				null, 
				null);
		return cursor;
	}

	//---retrieves a particular title---
	public Cursor getTitle_Bookmark(long rowId) throws SQLException 
	{
		// A distinct query for one _id; when no row matches, moveToFirst returns false and the
		// cursor holds no row, so callers check the count before reading.
		cursor =  db.query(true, DATABASE_BOOKMARK, new String[] {KEY_ROWID,
				KEY_URL}, 
				KEY_ROWID + "=" + rowId, 
				null,
				null, 
				null, 
				null, 
				null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	//---retrieves a particular title---
	public Cursor getTitle_History(long rowId) throws SQLException 
	{
		cursor = db.query(true, DATABASE_HISTORY, new String[] {KEY_ROWID,
				KEY_URL}, 
				KEY_ROWID + "=" + rowId, 
				null,
				null, 
				null, 
				null, 
				null);
		if (cursor != null) 
		{
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	//---retrieves a particular title---
	public Cursor getTitle_Restore(long rowId) throws SQLException 
	{
		cursor = db.query(true, DATABASE_RESTORE, new String[] {KEY_ROWID,
				KEY_URL}, 
				KEY_ROWID + "=" + rowId, 
				null,
				null, 
				null, 
				null, 
				null);
		if (cursor != null) 
		{
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	//---updates a title---
	public boolean updateTitle_Bookmark(long rowId, String title) 
	{
		// Replaces the url of the row with this _id, and returns true only if such a row existed.
		ContentValues args = new ContentValues();
		args.put(KEY_URL, title);
		status = db.update(DATABASE_BOOKMARK, args, KEY_ROWID + "=" + rowId, null) > 0;
		return status;
	}
	
	//---updates a title---
	public boolean updateTitle_History(long rowId, String title) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_URL, title);
		status = db.update(DATABASE_HISTORY, args, KEY_ROWID + "=" + rowId, null) > 0;
		return status;
	}
	
	//---updates a title---
	public boolean updateTitle_Restore(long rowId, String title) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_URL, title);
		status = db.update(DATABASE_RESTORE, args, KEY_ROWID + "=" + rowId, null) > 0;
		return status;
	}
	
	/**
	 * Reads every bookmark in url order into BookMark objects and closes the cursor before
	 * returning; an empty table gives an empty list, since the loop runs count times.
	 */
	public List<BookMark> getBookMarks()
	   {
	        List<BookMark> bookmarks = new ArrayList<BookMark>();
	        String selectQuery = "select * from "+ DATABASE_BOOKMARK+ " order by  url";            
	        cursor = db.rawQuery(selectQuery, null);
	        
	        int count = cursor.getCount();
	        cursor.moveToFirst();
	       
	        for(int i = 0; i < count; i++)
	        {
	        	int colIndex =
	    		        cursor.getColumnIndex(KEY_URL);
	    		    String url = cursor.getString(colIndex);
	    		    
	    		    colIndex = cursor.getColumnIndex(KEY_ROWID);
	    		    int id = cursor.getInt(colIndex);
	    		    
	    		    BookMark bmk = new BookMark(url,id);
	    		    bookmarks.add(bmk);
	    		    
	    		    cursor.moveToNext();
	    		    
	        }
	    		    
	        cursor.close();
	        
	        return bookmarks;
	    }
	/**
	 * The same walk as getBookMarks, over the history table, building History objects.
	 */
	public List<History> getHistory()
	   {
		   
	        List<History> historys = new ArrayList<History>();
	        String selectQuery = "select * from " + DATABASE_HISTORY + " order by url";            
	        cursor = db.rawQuery(selectQuery, null);	        
	        int count = cursor.getCount();
	        cursor.moveToFirst();
	      
	        for(int i = 0; i < count; i++)
	        {
	        	int colIndex =
	    		        cursor.getColumnIndex(KEY_URL);
	    		    String url = cursor.getString(colIndex);
	    		    
	    		    
	    		    colIndex = cursor.getColumnIndex(KEY_ROWID);
	    		    int id = cursor.getInt(colIndex);
	    		    
	    		    History his = new History(url,id);
	    		    historys.add(his);
	    		    
	    		    cursor.moveToNext();
	    		    
	        }
	    		    
	        cursor.close();
	        
	        return historys;
	    }
	
	
	public void DeleteHistoryLimit(int limit){
		Log.e("DBAdapter:DeleteHistory():", "LIMIT=" + limit);
		// Compares _id against the limit value itself; with limit 2 and ids 1 to 6 returned in id
		// order, ids 3 to 6 match, position 2 holds _id 5, and only _id 6 is deleted.
		String select = "select * from " + DATABASE_HISTORY
				+ " where _id >" + limit;
		cursor = db.rawQuery(select, null);

		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
		}
		// The limit is stored before deciding whether to delete, so later history inserts use it
		// even when nothing is removed here.
		setHistory_limit(limit);
		// Nothing is deleted when no more rows than limit match.
		if (limit>= cursor.getCount()){
			cursor.close();
		}
		else{
			// Position limit is the first row past the limit-th one.
			cursor.moveToPosition(limit);
			int colIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(colIndex);
			cursor.close();
			// If the delete throws, the exception is printed, setTransactionSuccessful is skipped,
			// and endTransaction rolls the change back.
			db.beginTransaction();
			try {
				db.delete(DATABASE_HISTORY, KEY_ROWID + ">" + id, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				db.endTransaction();   
			}
		}
	}
}
