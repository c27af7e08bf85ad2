/*
 * Stores podcast channel records (id, category, title, image and RSS date) in one SQLite table and
 * exposes them to other components through ContentProvider calls on CONTENT_URI. onCreate only
 * builds the DatabaseHelper. The "chrsser" database file is opened, and the table created, when a
 * data call first asks for a readable or writable database. Each data call matches the URI, runs
 * one SQLite call on the table, notifies observers after writes, and turns any exception into a
 * logged failure value instead of throwing.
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

public class ChannelRssProvider extends ContentProvider {

    /**
     * Unmatched URIs give UriMatcher.NO_MATCH (-1), which every switch below sends to its default
     * branch.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Base URI for the whole table; insert appends each new row id to it to build the returned row
     * URI.
     */
    public static final Uri CONTENT_URI =  Uri.parse("content://com.selrelix.zenneto.archive.util.chrsser/podcast_channel_rss");
    /**
     * Column names a caller can pass as the query projection. _id is not among them, and the
     * cursor returns columns in this order, not the table's order.
     */
    public static final String[] PROJECTION = new String[] { "CHANNEL_ID", "CHANNEL_CATEGORY","CHANNEL_TITLE", "CHANNEL_IMAGE", "CHANNEL_RSS_DATE"}; 
    
    // 0: whole table, 1: single row by id
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.chrsser", "podcast_channel_rss", 0);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.chrsser", "podcast_channel_rss/#", 1);
    }

    /**
     * Assigned in onCreate. If construction threw, it stays null and each data method fails inside
     * its own try block, returning its failure value.
     */
    public DatabaseHelper dbHelper;

    /**
     * SQLiteOpenHelper calls onCreate here only when the database file is first created, during
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every data column is NOT NULL, so an insert missing any of the five channel values,
            // for example CHANNEL_RSS_DATE, is rejected and insert returns null.
            String sql =
                "CREATE TABLE IF NOT EXISTS podcast_channel_rss ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CHANNEL_ID TEXT NOT NULL, " +
                "CHANNEL_TITLE TEXT NOT NULL, " +
                "CHANNEL_CATEGORY TEXT NOT NULL, " +
                "CHANNEL_IMAGE TEXT NOT NULL, " +
                "CHANNEL_RSS_DATE TEXT NOT NULL " +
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
        // Only code 0 is served. A row URI such as podcast_channel_rss/3 matches code 1, falls to
        // default and returns -1 without touching the table.
        switch (uriMatcher.match(uri)) {
        case 0:
            try{
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // A null selection removes all rows; otherwise only rows matching selection with
                // selectionArgs bound in order.
                ret = db.delete("podcast_channel_rss", selection, selectionArgs);
                // Observers of the given URI are told of a change even when no row matched.
                getContext().getContentResolver().notifyChange(uri, null);
                Logger.info("++ ret : " + ret);
            }catch(Exception e){
                Logger.error(e);
            }
            // -1 means the delete threw; 0 means it ran and nothing matched.
            return ret;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return -1;
        }
    }

    /**
     * Code 1 gets a single-item type here even though the data methods serve only code 0.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case 0:
            return "vnd.android.cursor.dir/vnd.com.selrelix.zenneto.archive.util.chrsser.podcast_channel_rss";
        case 1:
            return "vnd.android.cursor.item/vnd.com.selrelix.zenneto.archive.util.chrsser.podcast_channel_rss";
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
                // SQLiteDatabase.insert catches constraint errors and returns -1 rather than
                // throwing, so a rejected row takes the id check below, not the catch.
                long id = db.insert("podcast_channel_rss", null, values);
                // AUTOINCREMENT ids start at 1, so any positive id marks a stored row, and only
                // then are observers notified.
                if (id > 0) {
                    // For id 7 this yields CONTENT_URI followed by /7.
                    ret = ContentUris.withAppendedId(CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                Logger.info("++ id : " + id);
            }catch(Exception e){
                Logger.error(e);
            }
            // null covers both a rejected row and a thrown exception.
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
    		// The database name and version 1 are fixed. The constructor does not open the file,
    		// so disk errors show up later in the data methods.
    		dbHelper = new DatabaseHelper(getContext(), "chrsser", null, 1);
    		return true;
		} catch (Exception e) {
			Logger.error(e);
			// false tells the system the provider failed to start.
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
            	// Arguments go straight to SQLite with no grouping; a null projection returns
            	// every column, including _id.
            	cursor = db.query("podcast_channel_rss", projection, selection, selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
				Logger.error(e);
			}
            // null when the query threw. Otherwise the caller owns the cursor and must close it.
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
                // Returns the number of rows changed; a null selection writes the same values into
                // every row.
                ret = db.update("podcast_channel_rss", values, selection, selectionArgs);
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
