/*
 * Records episodes together with their channel details in the podcast_eplink table of the "eplink"
 * SQLite database, served through ContentProvider calls on CONTENT_URI. onCreate builds only
 * DatabaseHelper. The database is opened, and the table created, the first time a data method
 * requests it. Every data method serves only the whole-table URI, performs a single SQLite call,
 * notifies observers after writes, and logs exceptions, returning -1 or null rather than throwing.
 * Eight columns are required on insert and four episode detail columns may be left out.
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

public class EpisodeLinkProvider extends ContentProvider {

    /**
     * Unregistered URIs match as NO_MATCH (-1) and go to the default branch of each switch.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Whole-table URI; insert returns it with the new row id appended.
     */
    public static final Uri CONTENT_URI =  Uri.parse("content://com.selrelix.zenneto.archive.util.eplink/podcast_eplink");
    /**
     * All twelve data columns but not _id. CHANNEL_CATEGORY comes before CHANNEL_TITLE here, the
     * reverse of the table, and a cursor built with this projection follows this order.
     */
    public static final String[] PROJECTION = new String[] { "EPISODE_ID", "EPISODE_TITLE", "EPISODE_DATE", "CHANNEL_ID","CHANNEL_CATEGORY", "CHANNEL_TITLE", "CHANNEL_IMAGE", "READ_DATE", "EPISODE_TIME", "EPISODE_TOTAL", "EPISODE_URL", "EPISODE_TYPE"}; 
    
    // 0: whole table, 1: single row by id
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.eplink", "podcast_eplink", 0);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.eplink", "podcast_eplink/#", 1);
    }

    /**
     * Left null if onCreate threw; each data method then fails within its try and returns its
     * failure value.
     */
    public DatabaseHelper dbHelper;

    /**
     * Tied to this provider instance; its onCreate runs once, when the database file is first
     * created on open.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // EPISODE_ID through READ_DATE are NOT NULL, so an insert needs all eight.
            // EPISODE_TIME, EPISODE_TOTAL, EPISODE_URL and EPISODE_TYPE may be absent and are then
            // stored as NULL.
            String sql =
                "CREATE TABLE IF NOT EXISTS podcast_eplink ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "EPISODE_ID TEXT NOT NULL, " +
                "EPISODE_TITLE TEXT NOT NULL, " +
                "EPISODE_DATE TEXT NOT NULL, " +
                "CHANNEL_ID TEXT NOT NULL, " +
                "CHANNEL_TITLE TEXT NOT NULL, " +
                "CHANNEL_CATEGORY TEXT NOT NULL, " +
                "CHANNEL_IMAGE TEXT NOT NULL, " +
                "READ_DATE TEXT NOT NULL, " +
                "EPISODE_TIME TEXT NULL, " +
                "EPISODE_TOTAL TEXT NULL, " +
                "EPISODE_URL TEXT NULL , " +
                "EPISODE_TYPE TEXT NULL " +
                " )";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }



    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	
        Logger.info(">> delete()");
        Logger.info("++ selection : " + selection);
        
        int ret = -1;
        // Only code 0 is served; a URI such as podcast_eplink/9 matches code 1 and returns -1 with
        // no delete.
        switch (uriMatcher.match(uri)) {
        case 0:
            try{
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Null selection empties the table; otherwise selectionArgs fill the placeholders
                // in order.
                ret = db.delete("podcast_eplink", selection, selectionArgs);
                // Sent for the caller's URI whatever the count, including 0.
                getContext().getContentResolver().notifyChange(uri, null);
                Logger.info("++ ret : " + ret);
            }catch(Exception e){
                Logger.error(e);
            }
            // -1 signals an exception; 0 means no row matched.
            return ret;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Both codes get a MIME type, though the data methods act only on code 0.
        switch (uriMatcher.match(uri)) {
        case 0:
            return "vnd.android.cursor.dir/vnd.com.selrelix.zenneto.archive.util.eplink.podcast_eplink";
        case 1:
            return "vnd.android.cursor.item/vnd.com.selrelix.zenneto.archive.util.eplink.podcast_eplink";
        default:
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
    	
        Logger.info(">> insert()");
        Logger.info("++ values : " + values);

        Uri ret = null;
        switch (uriMatcher.match(uri)) {
        case 0:
            try{
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // insert returns -1 for a refused row, for example one without READ_DATE, instead
                // of throwing.
                long id = db.insert("podcast_eplink", null, values);
                // AUTOINCREMENT starts at 1, so only a positive id counts as stored and triggers
                // notification.
                if (id > 0) {
                    // A new row with id 3 returns CONTENT_URI followed by /3.
                    ret = ContentUris.withAppendedId(CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                Logger.info("++ id : " + id);
            }catch(Exception e){
                Logger.error(e);
            }
            // null after a refused row or an exception.
            return ret;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return null;
        }
    }

    @Override
    public boolean onCreate() {
    	
    	try {
            Logger.info(">> onCreate()"); 
    		// Name and version 1 are fixed; the file is not opened yet, so storage errors arise in
    		// the data methods.
    		dbHelper = new DatabaseHelper(getContext(), "eplink", null, 1);
    		return true;
		} catch (Exception e) {
			Logger.error(e);
			// false reports that the provider did not start.
			return false;
		}
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
        case 0:
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
            	// No grouping or having clause; a null projection returns all thirteen columns,
            	// _id included.
            	cursor = db.query("podcast_eplink", projection, selection, selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
				Logger.error(e);
			}
            // null if the query threw; the caller closes any cursor returned.
            return cursor;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	
        Logger.info(">> update()");
        Logger.info("++ values : " + values);
        Logger.info("++ selection : "+ selection);

        int ret = -1;
        switch (uriMatcher.match(uri)) {
        case 0:
            try{
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Returns rows changed; a null selection applies values to every row.
                ret = db.update("podcast_eplink", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                Logger.info("++ ret : " + ret);
            }catch(Exception e){
                Logger.error(e);
            }
            return ret;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return -1;
        }
    }

    

}
