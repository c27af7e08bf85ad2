/*
 * Keeps channel entries (id, title, category and image) in the podcast_eplike table of the
 * "chliker" SQLite database and serves them through ContentProvider calls on CONTENT_URI. Creating
 * the provider only constructs DatabaseHelper. The file and table appear when the first read or
 * write opens the database, which runs the helper's onCreate. Each data method accepts only the
 * whole-table URI, makes one SQLite call, notifies observers after a write, and logs any
 * exception, returning -1 or null instead of throwing.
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

public class EpisodeLikeProvider extends ContentProvider {

    /**
     * A URI added neither below nor in the static block yields NO_MATCH (-1) and reaches each
     * switch's default branch.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Table URI; a successful insert returns it with the new row id appended.
     */
    public static final Uri CONTENT_URI =  Uri.parse("content://com.selrelix.zenneto.archive.util.chliker/podcast_eplike");
    /**
     * Suggested query projection; it leaves out _id, and the returned cursor follows this order
     * rather than the table's.
     */
    public static final String[] PROJECTION = new String[] { "CHANNEL_ID", "CHANNEL_CATEGORY","CHANNEL_TITLE", "CHANNEL_IMAGE"}; 
    
    // 0: whole table, 1: single row by id
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.chliker", "podcast_eplike", 0);
        uriMatcher.addURI("com.selrelix.zenneto.archive.util.chliker", "podcast_eplike/#", 1);
    }

    /**
     * null until onCreate succeeds; a null helper throws inside each data method's try and yields
     * that method's failure value.
     */
    public DatabaseHelper dbHelper;

    /**
     * Bound to this provider instance; onCreate below runs once, when the database file does not
     * yet exist.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Four NOT NULL columns, so a row missing CHANNEL_IMAGE or any of the others is
            // refused by SQLite.
            String sql =
                "CREATE TABLE IF NOT EXISTS podcast_eplike ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CHANNEL_ID TEXT NOT NULL, " +
                "CHANNEL_TITLE TEXT NOT NULL, " +
                "CHANNEL_CATEGORY TEXT NOT NULL, " +
                "CHANNEL_IMAGE TEXT NOT NULL " +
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
        // Only the table URI (code 0) deletes; podcast_eplike/5 matches code 1 and returns -1
        // untouched.
        switch (uriMatcher.match(uri)) {
        case 0:
            try{
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // With selection null every row is removed; placeholders in selection take
                // selectionArgs in order.
                ret = db.delete("podcast_eplike", selection, selectionArgs);
                // Notification goes to the URI the caller passed, and is sent even for a count of
                // 0.
                getContext().getContentResolver().notifyChange(uri, null);
                Logger.info("++ ret : " + ret);
            }catch(Exception e){
                Logger.error(e);
            }
            // -1 only if the delete threw; 0 if nothing matched.
            return ret;
        default:
            Logger.info("-- 유효한 uri가 아님!");
            return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Types both codes, although insert, query, update and delete handle just code 0.
        switch (uriMatcher.match(uri)) {
        case 0:
            return "vnd.android.cursor.dir/vnd.com.selrelix.zenneto.archive.util.chliker.podcast_eplike";
        case 1:
            return "vnd.android.cursor.item/vnd.com.selrelix.zenneto.archive.util.chliker.podcast_eplike";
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
                // Constraint failures come back as -1 from insert instead of as an exception, so
                // they never reach the catch.
                long id = db.insert("podcast_eplike", null, values);
                // Ids from an AUTOINCREMENT key begin at 1, so a positive id is a stored row;
                // observers hear only of those.
                if (id > 0) {
                    // Row id 12 gives CONTENT_URI plus /12.
                    ret = ContentUris.withAppendedId(CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                Logger.info("++ id : " + id);
            }catch(Exception e){
                Logger.error(e);
            }
            // null for a non-positive id as well as for a thrown exception.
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
    		// Fixed file name and version 1; opening is deferred, so storage errors appear in
    		// later data calls, not here.
    		dbHelper = new DatabaseHelper(getContext(), "chliker", null, 1);
    		return true;
		} catch (Exception e) {
			Logger.error(e);
			// false marks the provider as failed to start.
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
            	// Selection, arguments and sort order pass through unchanged; projection null
            	// means all columns, _id included.
            	cursor = db.query("podcast_eplike", projection, selection, selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
				Logger.error(e);
			}
            // A thrown query leaves this null; a returned cursor must be closed by the caller.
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
                // Result is the changed-row count; without a selection every row receives these
                // values.
                ret = db.update("podcast_eplike", values, selection, selectionArgs);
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
