/*
 * Keeps a local SQLite store with three tables: cached action responses with an expiry, favorites
 * and downloads. A single helper instance and one writable SQLiteDatabase are held in static
 * fields. getInstance must run before any other method, because every query goes through the
 * static database field. Favorites and downloads come back as lists of string maps keyed by column
 * name.
 */
package ir.branobex.dynamoapp.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppDatabase extends SQLiteOpenHelper {
	/**
	 * Set once by getInstance and reused afterwards.
	 */
	public static AppDatabase instance =null;
	/**
	 * Shared writable handle used by every instance method. It stays null until getInstance has
	 * run.
	 */
	public static SQLiteDatabase database =null;


	public AppDatabase() {
		// Version 1; raising it makes onUpgrade drop and recreate all three tables, which deletes
		// every stored row.
		super(ProjectSettings.appContext, "vadino", null, 1);
	}
		
	 /**
	  * Creates the helper and opens the database lazily. It is synchronized, so concurrent first
	  * calls build only one helper.
	  */
	 public static synchronized AppDatabase getInstance() {
			if (instance == null) {
				instance = new AppDatabase();
			}
		if(database == null){
			database=instance.getWritableDatabase();
		}
			return instance;
	    }

	/**
	 * Returns the number of rows changed, so 0 means no cached row exists for that action and the
	 * caller must insert instead.
	 */
	public int updateAction(String action,long expireDate,String json){
		ContentValues contents = new ContentValues();
		contents.put("expire_date", expireDate);
		contents.put("json", json);
		return database.update("actions", contents, "action = ?", new String[] { String.valueOf(action) });
	}

	public int updateDownload(String id,String status,String filepath){
		ContentValues contents = new ContentValues();
		contents.put("filepath", filepath);
		contents.put("status", status);
		return database.update("downloads", contents, "id = ?", new String[] { String.valueOf(id) });
	}
	/**
	 * Returns null when no row matches the action. Otherwise the map holds "content" (the json
	 * column) and "date" (expire_date read back as a string).
	 */
	public HashMap getActionCache(String action){

		HashMap<String, String> cacheEntry = null;
		Cursor cursor;
		String strSQL = String.format(Locale.US, "select %s,%s from %s WHERE %s=?", "json","expire_date","actions", "action");
		cursor = database.rawQuery(strSQL, new String[] { String.valueOf(action) });
		if (cursor != null && cursor.moveToFirst()) {
			{
				cacheEntry = new HashMap<>();
				cacheEntry.put("content",cursor.getString(0));
				cacheEntry.put("date",cursor.getString(1));
			}
		}
		cursor.close();
		return cacheEntry;
	}

	/**
	 * The action column is UNIQUE, so inserting an action that already exists violates the
	 * constraint; SQLiteDatabase.insert reports that by returning -1, which is ignored here.
	 */
	public void insertAction(long date,String action,String json){
		ContentValues contents = new ContentValues();
		contents.put("expire_date", date);
		contents.put("action", action);
		contents.put("json", json);
		database.insert("actions", "id", contents);
	}
	
	/**
	 * Adds the favorite only when no row with this id exists yet, so a repeated call is a no-op.
	 * The id is quoted with sqlEscapeString before being spliced into the WHERE text.
	 */
	public  void addFavorite(String id,String action,String icon,String title,String subtitle){
		ArrayList items=getFavorites("WHERE id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)));
		if(items.isEmpty()) {
			ContentValues contents = new ContentValues();
			contents.put("id", id);
			contents.put("action", action);
			contents.put("icon", icon);
			contents.put("title", title);
			contents.put("subtitle", subtitle);
			database.insert("favorites", "id", contents);
		}
	}

	/**
	 * Same duplicate check as addFavorite; an existing id leaves the stored row, including its
	 * status and filepath, unchanged.
	 */
	public void addDownload(String id,String url,String  action,String icon,String title,String type,String  status,String  filepath){
		ArrayList items=getDownloads("WHERE id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)));
		if(items.isEmpty()) {
			ContentValues contents = new ContentValues();
			contents.put("id", id);
			contents.put("action", action);
			contents.put("url", url);
			contents.put("icon", icon);
			contents.put("title", title);
			contents.put("type", type);
			contents.put("status", status);
			contents.put("filepath", filepath);
			database.insert("downloads", "id", contents);
		}
	}


	/**
	 * The where text is appended to the SQL verbatim, so the caller passes a complete clause such
	 * as "WHERE id='x'", or an empty string for all rows. Columns are read by position and rely on
	 * the column order in onCreate.
	 */
	public ArrayList getFavorites(String where) {
		HashMap<String, String> favoriteObject;
		ArrayList<Object> results=new ArrayList<>();
		Cursor cursor;
		String strSQL = String.format("select * from %s %s","favorites",where);
		cursor = database.rawQuery(strSQL, new String[]{});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				favoriteObject = new HashMap<>();
				favoriteObject.put("id", cursor.getString(0));
				favoriteObject.put("action", cursor.getString(1));
				favoriteObject.put("icon", cursor.getString(2));
				favoriteObject.put("title", cursor.getString(3));
				favoriteObject.put("subtitle", cursor.getString(4));
				results.add(favoriteObject);
			}
		}
		cursor.close();
		return results;
	}

	public void clearActions() {

		// The always-true "1=1" condition deletes every cached action.
		database.delete("actions", "1=1", new String[]{});
	}

	/**
	 * Like getFavorites, this reads positions 0 to 7 in the downloads column order defined in
	 * onCreate.
	 */
	public ArrayList getDownloads(String where) {
		HashMap<String, String> downloadObject;
		ArrayList<Object> results=new ArrayList<>();
		Cursor cursor;
		String strSQL = String.format("select * from %s %s","downloads",where);
		cursor = database.rawQuery(strSQL, new String[]{});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				downloadObject = new HashMap<>();
				downloadObject.put("id", cursor.getString(0));
				downloadObject.put("action", cursor.getString(1));
				downloadObject.put("url", cursor.getString(2));
				downloadObject.put("icon", cursor.getString(3));
				downloadObject.put("title", cursor.getString(4));
				downloadObject.put("type", cursor.getString(5));
				downloadObject.put("status", cursor.getString(6));
				downloadObject.put("filepath", cursor.getString(7));
				results.add(downloadObject);
			}
		}
		cursor.close();

		return results;
	}
	
	public void removeFavorite(String id){
		database.delete("favorites", "id = ?", new String[] { String.valueOf(id) });
	}

	public void removeDownload(String id){
		database.delete("downloads", "id = ?", new String[] { String.valueOf(id) });
	}





	/**
	 * The column order here fixes the indexes used by getFavorites and getDownloads; reordering
	 * columns would shift every value read.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downloads  (id VARCHAR UNIQUE , action VARCHAR, url VARCHAR, icon VARCHAR, title VARCHAR, type VARCHAR, status VARCHAR,filepath VARCHAR)");
		db.execSQL("CREATE TABLE favorites  (id VARCHAR UNIQUE , action VARCHAR, icon VARCHAR, title VARCHAR, subtitle VARCHAR)");
		db.execSQL("CREATE TABLE actions (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , action VARCHAR NOT NULL  UNIQUE , expire_date INTEGER NOT NULL , json TEXT NOT NULL )");
	}

	/**
	 * Every upgrade discards all data rather than migrating it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS downloads");
		db.execSQL("DROP TABLE IF EXISTS favorites");
		db.execSQL("DROP TABLE IF EXISTS actions");
		onCreate(db);
		
	}
	

}
