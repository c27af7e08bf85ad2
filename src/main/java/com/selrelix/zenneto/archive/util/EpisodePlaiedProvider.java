/*
 * Stores played-episode records in one SQLite table and serves them through the ContentProvider
 * interface under the "epshow" authority. onCreate builds the helper, which opens the "epshow"
 * database at schema version 2 and creates the table the first time it is opened. Query, insert,
 * update and delete each get a database from that helper after checking the URI against the static
 * matcher. Only the collection path passes that check, while getType answers for both the
 * collection and item paths. Writes notify observers of the URI that was given, and exceptions are
 * logged and returned as null or -1 rather than thrown.
 */
package com.selrelix.zenneto.archive.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import logging.Logger;

public class EpisodePlaiedProvider extends ContentProvider {

	/**
	 * Assigned in onCreate; every data method dereferences it, so they depend on onCreate having
	 * run and succeeded.
	 */
	public PlaiedDbHelper dbHelper;
	/**
	 * Matches "podcast_newplaied" to CONTENTS and "podcast_newplaied/#" (numeric id only) to
	 * CONTENT; any other URI yields NO_MATCH, which is -1.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	public static final int  CONTENTS = 0;
	public static final int  CONTENT =1;
	
	/**
	 * Base for the URI that insert returns, so a new row with id 7 comes back as
	 * .../podcast_newplaied/7.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.selrelix.zenneto.archive.util.epshow/podcast_newplaied");
	    
	/**
	 * Lists every table column including _id; query passes on whatever projection the caller
	 * supplies, so this array takes effect only when a caller hands it in.
	 */
	public static final String[] PROJECTION = {
		"_id",
		"EPISODE_ID",
		"EPISODE_TITLE",
		"EPISODE_DATE",
		"CHANNEL_ID",
		"CHANNEL_VID",
		"CHANNEL_CATEGORY",
		"CHANNEL_TITLE",
		"CHANNEL_IMAGE",
		"READ_DATE",
		"EPISODE_TIME",
		"EPISODE_TOTAL",
		"EPISODE_URL",
		"EPISODE_TYPE"
	};
	static{
		uriMatcher.addURI("com.selrelix.zenneto.archive.util.epshow","podcast_newplaied" , CONTENTS);
		uriMatcher.addURI("com.selrelix.zenneto.archive.util.epshow","podcast_newplaied/#" , CONTENT);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger.info (">> delete()");
		Logger.info ("++ selection : " + selection);
		// An item URI such as .../podcast_newplaied/3 is refused here, so callers must pick rows
		// through selection instead.
		if(uriMatcher.match(uri) != CONTENTS){
			Logger.info("-- 유효한 uri가 아님!");
			return -1;
		}
		int ret = -1;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// With a null selection SQLiteDatabase.delete removes every row and returns the count
			// removed.
			ret =  db.delete("podcast_newplaied", selection, selectionArgs); 
			// Observers are notified even when no row matched.
			getContext().getContentResolver().notifyChange(uri,null);
			Logger.info("++ ret : " +ret);
		}catch(Exception e){
			Logger.error(e);
		}
		// -1 means the URI was refused or the delete threw, and 0 means nothing matched.
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		
		switch(uriMatcher.match(uri)){
			case CONTENTS:
				return "vnd.android.cursor.dir/vnd.com.selrelix.zenneto.archive.util.epshow.podcast_newplaied";
			case CONTENT:
				return "vnd.android.cursor.item/vnd.com.selrelix.zenneto.archive.util.epshow.podcast_newplaied";
		}
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Logger.info (">> insert()");
		Logger.info ("++ values : " + values);
		if(uriMatcher.match(uri) != CONTENTS){
			Logger.info("-- 유효한 uri가 아님!");
			return null;
		}
		long id = -1;
		Uri ret = null;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
			// example when a NOT NULL column is missing from values.
			id =  db.insert("podcast_newplaied", null , values);
			// AUTOINCREMENT ids start at 1, so a positive id means the row was stored; only then
			// is the result URI built and observers told.
			if( id > 0){
				ret = ContentUris.withAppendedId(CONTENT_URI, id);
				getContext().getContentResolver().notifyChange(uri,null);				
			}
			Logger.info("++ id : " +id);
		}catch(Exception e){
			Logger.error(e);
		}
		return ret;
	}

	@Override
	public boolean onCreate() {
		try{
			Logger.info (">> onCreate()"); 
			// Version 2 matters: a database stored at version 1 triggers onUpgrade when it is
			// first opened.
			dbHelper = new PlaiedDbHelper(getContext(), "epshow", null, 2);  
			return true;
		}catch(Exception e){
			Logger.error(e);
			return false;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if(uriMatcher.match(uri) != CONTENTS){
			Logger.info("-- 유효한 uri가 아님!");
			return null;
		}
		Cursor cursor = null;
		try{
			SQLiteDatabase db  = dbHelper.getReadableDatabase();
			cursor = db.query("podcast_newplaied", projection, selection, selectionArgs, null, null, sortOrder); 
		}catch(Exception e){
			Logger.error(e);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Logger.info (">> update()");
		Logger.info ("++ values : " + values);
		Logger.info ("++ selection : " + selection);
		if(uriMatcher.match(uri) != CONTENTS){
			Logger.info("-- 유효한 uri가 아님!");
			return -1;
		}
		int ret = -1;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Returns the number of rows changed; notification below happens regardless of that
			// count.
			ret =  db.update("podcast_newplaied", values, selection , selectionArgs);
			getContext().getContentResolver().notifyChange(uri,null);
			Logger.info("++ ret : " +ret);
		}catch(Exception e){
			Logger.error(e);
		}
		return ret;
	}

	public class PlaiedDbHelper extends SQLiteOpenHelper {

		public PlaiedDbHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// CHANNEL_VID is the only nullable column, so it can be left out of an insert, while a
			// missing value for any other column makes the insert fail.
			db.execSQL("CREATE TABLE IF NOT EXISTS podcast_newplaied ("+
						" _id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        " EPISODE_ID TEXT NOT NULL," +
                        " EPISODE_TITLE TEXT NOT NULL," +
                        " EPISODE_DATE TEXT NOT NULL," +
                        " CHANNEL_ID TEXT NOT NULL," +
                        " CHANNEL_TITLE TEXT NOT NULL," +
                        " CHANNEL_CATEGORY TEXT NOT NULL," +
                        " CHANNEL_IMAGE TEXT NOT NULL," +
                        " READ_DATE TEXT NOT NULL," +
                        " EPISODE_TIME TEXT NOT NULL," +
                        " EPISODE_TOTAL TEXT NOT NULL," +
                        " EPISODE_URL TEXT NOT NULL," +
                        " EPISODE_TYPE TEXT NOT NULL ," +
                        " CHANNEL_VID TEXT NULL " +
					" )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// version 2 added the CHANNEL_VID column
			db.execSQL("ALTER TABLE podcast_newplaied ADD  CHANNEL_VID TEXT NULL ");
		}
		
	}
}
