/*
 * Exposes one SQLite table of like records, with text columns VOD_ID and LIKED, to other
 * components through a content provider. The platform calls onCreate first to build the helper.
 * Each query, insert, update or delete then checks that the uri is the collection path, opens the
 * database through the helper and runs its call on table archive_liked. Successful writes send a
 * change notice on the caller's uri so observers can reload. Errors are logged and returned as
 * null or -1 instead of being thrown.
 */
package com.selrelix.zenneto.archive.database;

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

public class LikeProvider extends ContentProvider {

	/**
	 * Set in onCreate and read by every data method, so it is null until the platform has created
	 * the provider.
	 */
	public DatabaseHelper databaseHelper;

	/**
	 * Maps the collection path to code 0 and the collection path plus a numeric id to code 1; any
	 * other uri gives NO_MATCH.
	 */
	public static final UriMatcher uriMatcher;
	/**
	 * Base uri of the table; insert appends the new row id to it to build its result.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.selrelix.zenneto.archive.database.liked/archive_liked");

	// 프로젝션에서 쓸 컬럼 명들
	public static final String PROJECTION[] = { "VOD_ID", "LIKED" };
	
	private static final String AUTHORITY = "com.selrelix.zenneto.archive.database.liked";

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH); // 맨위단

		uriMatcher.addURI(AUTHORITY, "archive_liked", 0); 
		// Code 1 is only recognised by getType; the four data methods accept only code 0, so a
		// single row must be picked through selection.
		uriMatcher.addURI(AUTHORITY, "archive_liked/#", 1);
	}

	// App Context, 데이터베이스 명, CursorFactory(null) ,버젼
	// 실제 사용하는 DatabaseHelper를 하나 생성하도록 합니다
	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs on the first open of a database file that has no schema yet; IF NOT EXISTS
			// makes a repeated run leave the table untouched.
			db.execSQL("CREATE TABLE IF NOT EXISTS archive_liked (" +
					" _id INTEGER PRIMARY KEY AUTOINCREMENT," +
					" VOD_ID TEXT NOT NULL," +
					" LIKED TEXT NOT NULL" +
					" )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public String getType(Uri uri) {
		// For example, .../archive_liked gives the dir type, .../archive_liked/7 gives the item
		// type, and any other path gives null.
		switch (uriMatcher.match(uri)) {
		case 0:
			return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".archive_liked";
		case 1:
			return "vnd.android.cursor.item/vnd." + AUTHORITY + ".archive_liked";
		default:
			return null;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger.info(">> delete()");
		Logger.info("++ selection : " + selection);
		
		// A result of -1 means the uri was rejected or the delete threw; 0 means the call worked
		// but no row matched.
		switch (uriMatcher.match(uri)) {
		case 0:
			break;
		default:
			Logger.info("-- 유효한 uri가 아님!");
			return -1;
		}

		int ret = -1;
		
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// A null selection removes every row of the table.
			ret = db.delete("archive_liked", selection, selectionArgs);
			
			// The notice is sent even when no row was removed.
			getContext().getContentResolver().notifyChange(uri, null);
            Logger.info("++ ret : " + ret);
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return ret;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Logger.info(">> insert()");
		Logger.info("++ values : " + values);
		
		switch (uriMatcher.match(uri)) {
		case 0:
			break;
		default:
			Logger.info("-- 유효한 uri가 아님!");
			return null;
		}

		Uri _uri = null;
		
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			long id = db.insert("archive_liked", null, values);
			
			// SQLiteDatabase.insert returns -1 on failure, so only a positive id builds a uri,
			// e.g. id 5 gives CONTENT_URI followed by /5; the notice goes to the caller's uri, not
			// the new row's.
			if (id > 0) {
				_uri = ContentUris.withAppendedId(CONTENT_URI, id);

				// 데이터가 추가되면 콘텐트 리졸버에 알림을 보냅니다.
				getContext().getContentResolver().notifyChange(uri, null);
			}
				
			Logger.info("++ id : " + id);
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return _uri;
	}

	@Override
	public boolean onCreate() {
		try {
			Logger.info(">> onCreate()");
			// Building the helper does not open the file; the database named liked, version 1, and
			// its table are created on the first getReadableDatabase or getWritableDatabase call.
			databaseHelper = new DatabaseHelper(getContext(), "liked", null, 1);
			return true;
		} catch (Exception e) {
			Logger.error(e);
		}
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (uriMatcher.match(uri)) {
		case 0:
			break;
		default:
			Logger.info("-- 유효한 uri가 아님!");
			return null;
		}

		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			// The caller owns the returned cursor and must close it; null comes back for a
			// rejected uri or an error, so callers must check for it.
			cursor = db.query("archive_liked", projection, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Logger.info(">> update()");
		Logger.info("++ values : " + values);
		Logger.info("++ selection : " + selection);
		
		switch (uriMatcher.match(uri)) {
		case 0:
			break;
		default:
			Logger.info("-- 유효한 uri가 아님!");
			return -1;
		}
		
		// Same convention as delete: -1 for a rejected uri or an exception, otherwise the number
		// of changed rows, with a notice sent even when that is 0.
		int ret = -1;
		
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			ret = db.update("archive_liked", values, selection, selectionArgs);

			getContext().getContentResolver().notifyChange(uri, null);
            Logger.info("++ ret : " + ret);
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return ret;
	}
}
