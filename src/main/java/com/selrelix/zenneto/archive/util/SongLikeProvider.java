/*
 * Stores liked-song records in one SQLite table and serves them through the ContentProvider
 * interface under the "songlike" authority. onCreate builds the helper, which opens the "songlike"
 * database at schema version 1 and creates the table on first open. Each data method checks the
 * URI against the static matcher and works only on the collection path, refusing item paths with
 * null or -1. Writes notify observers of the given URI, and exceptions are logged and reported
 * through those same sentinel values.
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

public class SongLikeProvider extends ContentProvider {

	public SongLikeDbHelper dbHelper;
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	
	public static final int  CONTENTS = 0;
	public static final int  CONTENT =1;
	
	/**
	 * Base for the URI that insert returns, so a new row with id 4 comes back as
	 * .../podcast_songlike/4.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.selrelix.zenneto.archive.util.songlike/podcast_songlike");
	    
	/**
	 * Leaves out _id, so a caller passing this array gets no row id back and cannot build an item
	 * URI from the cursor.
	 */
	public static final String[] PROJECTION = {
        "SONG_URL",
		"SONG_TITLE",
		"SONG_SINGER",
		"SONG_CHANNEL_ID",
		"SONG_CHANNEL_TITLE",
		"SONG_TIME",
        "SONG_IMAGE",
        "SONG_DATE",
        "SONG_CLICK_DATE"
	};
	static{
		uriMatcher.addURI("com.selrelix.zenneto.archive.util.songlike","podcast_songlike" , CONTENTS);
		uriMatcher.addURI("com.selrelix.zenneto.archive.util.songlike","podcast_songlike/#" , CONTENT);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger.info (">> delete()");
		Logger.info ("++ selection : " + selection);
		// Item URIs with a trailing id are refused here; rows must be chosen through selection.
		if(uriMatcher.match(uri) != CONTENTS){
			Logger.info("-- 유효한 uri가 아님!");
			return -1;
		}
		int ret = -1;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A null selection removes every row and the count removed is returned.
			ret =  db.delete("podcast_songlike", selection, selectionArgs); 
			getContext().getContentResolver().notifyChange(uri,null);
			Logger.info("++ ret : " +ret);
		}catch(Exception e){
			Logger.error(e);
		}
		// -1 means a refused URI or a thrown exception, and 0 means nothing matched.
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		
		switch(uriMatcher.match(uri)){
			case CONTENTS:
				return "vnd.android.cursor.dir/vnd.com.selrelix.zenneto.archive.util.songlike.podcast_songlike";
			case CONTENT:
				return "vnd.android.cursor.item/vnd.com.selrelix.zenneto.archive.util.songlike.podcast_songlike";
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
			// Returns -1 without throwing if SQLite rejects the row, for example when one of the
			// six NOT NULL song fields is missing.
			id =  db.insert("podcast_songlike", null , values);
			// Ids from AUTOINCREMENT start at 1, so only a stored row produces a URI and a change
			// notification.
			if( id > 0){
				ret = ContentUris.withAppendedId(CONTENT_URI, id);
				getContext().getContentResolver().notifyChange(uri, null);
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
			// At version 1 onUpgrade is never reached for this database; raising the number would
			// call the empty onUpgrade and keep the old table as it is.
			dbHelper = new SongLikeDbHelper(getContext(), "songlike", null, 1);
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
			// No grouping or having clause is applied; filtering and ordering come only from the
			// caller's arguments.
			cursor = db.query("podcast_songlike", projection, selection, selectionArgs, null, null, sortOrder);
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
			// Observers are notified even when zero rows were updated.
			ret =  db.update("podcast_songlike", values, selection , selectionArgs);
			getContext().getContentResolver().notifyChange(uri,null);
			Logger.info("++ ret : " +ret);
		}catch(Exception e){
			Logger.error(e);
		}
		return ret;
	}

	public class SongLikeDbHelper extends SQLiteOpenHelper {

		public SongLikeDbHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SONG_IMAGE, SONG_DATE and SONG_CLICK_DATE are the only nullable data columns and may
			// be left out of an insert.
			db.execSQL("CREATE TABLE IF NOT EXISTS podcast_songlike ("+
						" _id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        " SONG_URL TEXT NOT NULL," +
                        " SONG_TITLE TEXT NOT NULL," +
                        " SONG_SINGER TEXT NOT NULL," +
                        " SONG_CHANNEL_ID TEXT NOT NULL," +
                        " SONG_CHANNEL_TITLE TEXT NOT NULL," +
                        " SONG_TIME TEXT NOT NULL," +
                        " SONG_IMAGE TEXT NULL," +
                        " SONG_DATE TEXT NULL," +
                        " SONG_CLICK_DATE TEXT NULL " +
					" )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
	}
}
