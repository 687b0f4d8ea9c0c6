/*
 * Stores typed links in a single-table SQLite database and reads them back for matching. A caller
 * builds it with a Context and calls open to get a writable database, because every query reads
 * mDb; it runs inserts, deletes and queries and then calls close. insertLink keeps links unique by
 * checking for an equal row first. Matching queries wrap the input in LIKE wildcards, so they find
 * links that contain it anywhere.
 */
package com.lorremex.browserplusnew;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;

public class LinkDao 
{
	
    private static final String DATABASE_NAME = "BrowserPlusAutoComplete";
    private static final String DATABASE_TABLE_LINKS = "browsertext";
    private static final int DATABASE_VERSION = 1;
	private static final String TAG = LinkDao.class.getSimpleName();
    public static final String KEY_ROWID = "_id";
    public static final String KEY_LINK = "link";
   
    private static final String DATABASE_CREATE_TABLE_LINKS =
        "CREATE TABLE IF NOT EXISTS "+DATABASE_TABLE_LINKS+" ("+KEY_ROWID+" integer primary key autoincrement,"+KEY_LINK+" TEXT);";
   
    
   
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private Context mCtx=null;
    private SQLiteDatabase myDBPrograms;
    
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
		
    	DatabaseHelper(Context context) 
    	{
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
    	
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL(DATABASE_CREATE_TABLE_LINKS);
		}

		/**
		 * Any version change drops the table and recreates it empty, so raising DATABASE_VERSION
		 * discards every stored link.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_LINKS);
           onCreate(db);
		}
	}
    public LinkDao(Context ctx) 
    {
        this.mCtx = ctx;
    }
    public LinkDao open() throws SQLException 
    {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() 
    {
        mDbHelper.close();
    }
 
    /**
     * Returns -1 without writing when a row with exactly this link already exists; otherwise it
     * returns the new row id from insert, which is itself -1 if the insert fails. For example,
     * inserting the same link twice gives a row id the first time and -1 the second.
     */
    public long insertLink(String title) 
    {
    	String fetch = "SELECT * FROM "+DATABASE_TABLE_LINKS+" WHERE "+KEY_LINK+"=?";
        Cursor cur = mDb.rawQuery(fetch, new String[] {String.valueOf(title)});
        cur.moveToFirst();
        long id = -1;
        if(cur.getCount()>0){
        	
        }else{
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_LINK, title);
	        id = mDb.insert(DATABASE_TABLE_LINKS, null, initialValues);
        }
        cur.close();
        return id;
    }
    
    /**
     * The argument is compared against the link column, not _id, so every row whose link equals it
     * is removed; returns true when at least one row went.
     */
    public boolean deleteLink(String rowId) 
    {
        return mDb.delete(DATABASE_TABLE_LINKS, KEY_LINK+"=?", new String[] {String.valueOf(rowId)}) > 0;
    }
    /**
     * Returns true only when at least one row was deleted. An exception during the delete leaves
     * the transaction unmarked, so endTransaction rolls it back, and false is returned.
     */
    public boolean deleteAllLinks()
    {
    	
    	boolean trans=false;
    	  mDb.beginTransaction();
    	try{
    		if(mDb.delete(DATABASE_TABLE_LINKS, null, null) > 0){
    			trans = true;
    		}else{
    			trans = false;
    		}
    		mDb.setTransactionSuccessful();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}finally
    	{
    		mDb.endTransaction();
    	}
       return trans;
    }
    
    
    /**
     * Returns an open cursor over _id and link, sorted by link; closing it is the caller's job.
     */
    public Cursor getAllLinksCursor() 
    {
    	Cursor cur =  mDb.rawQuery("SELECT "+KEY_ROWID+","+KEY_LINK+" FROM "+DATABASE_TABLE_LINKS+" Order By "+KEY_LINK, null);
    	return cur;
    }
    
      /**
       * Rows come back unordered, and the caller must close the cursor.
       */
      public Cursor getStringCursor(String prefix) 
    {
    	Cursor cur = mDb.query(DATABASE_TABLE_LINKS, new String[] {KEY_LINK},KEY_LINK+" like ?", new String[] {"%"+ prefix+"%"},
                null, null, null);
        return cur;
    }
      


    /**
     * Returns the matching links sorted by link, or null instead of an empty array when nothing
     * matches or the query throws.
     */
    public String[] getAllStrings(String input) 
    {
    	String[] sa = null;
    	try
        {
    	Cursor cur = mDb.query(DATABASE_TABLE_LINKS, new String[] {KEY_LINK},KEY_LINK+" like ?", new String[] {"%"+ input+"%"},
                null, null, KEY_LINK);
    	cur.moveToFirst();
    	if(cur.getCount()>0){
    		int col = cur.getColumnIndex(KEY_LINK);
        	sa = new String[cur.getCount()];
    		for(int i = 0;i<cur.getCount();i++)
    		{
    			sa[i] = cur.getString(col);
    			cur.moveToNext();
    			
    		}
    	}
    	cur.close();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        return sa;
    }
    /**
     * Reads all rows, sorted; the finally block closes the cursor even when reading fails, and an
     * empty table gives null.
     */
    public String[] getAllStrings() 
    {
    	String[] sa = null;
    	Cursor cur = null;
    	try
        {
             cur =  mDb.rawQuery("SELECT "+KEY_ROWID+","+KEY_LINK+" FROM "+DATABASE_TABLE_LINKS+" Order By "+KEY_LINK, null);
            cur.moveToFirst();
        	if(cur.getCount()>0){
        		int col = cur.getColumnIndex(KEY_LINK);
            	sa = new String[cur.getCount()];
        		for(int i = 0;i<cur.getCount();i++)
        		{
        			sa[i] = cur.getString(col);
        			cur.moveToNext();
        			
        		}
        	}
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if(cur!=null)
        		cur.close();
        }
        return sa;
    }
    /**
     * Unlike getAllStrings, an empty table gives an empty Vector, never null.
     */
    public Vector<String> getAllStringsVector() 
    {
    	Vector<String> sa = new Vector<String>();
    	Cursor cur = null;
    	try
        {
    		cur =  mDb.rawQuery("SELECT "+KEY_ROWID+","+KEY_LINK+" FROM "+DATABASE_TABLE_LINKS+" Order By "+KEY_LINK, null);        
    		cur.moveToFirst();
    		if(cur.getCount()>0){
        		int col = cur.getColumnIndex(KEY_LINK);
        		for(int i = 0;i<cur.getCount();i++)
        		{
        			sa.add(cur.getString(col));
        			cur.moveToNext();
        			
        		}
        	}
        
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if(cur!=null)
        		cur.close();
        }
        return sa;
    }
}
