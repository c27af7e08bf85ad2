/*
 * Serves one SQLite table of media item records through Android's ContentProvider interface, kept
 * in its own database file at version 1. onCreate only constructs the open helper, and the first
 * read or write creates the table. insert, query, update and delete accept only the collection
 * URI, act on the table named by uriPath and notify observers of that URI, on which query
 * registers its cursors. These four methods log failures and turn them into null or -1 rather than
 * throwing.
 */
package com.selrelix.zenneto.download.dependency.provider.viewed;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import logging.Logger;

public class ViewedProvider extends ContentProvider {
	
	/**
	 * Code 0 is the collection URI and code 1 is the URI with a numeric id; anything else gives
	 * NO_MATCH.
	 */
	public final static UriMatcher uriMatcher;

	final static String AUTHORITY = "com.selrelix.zenneto.download.dependency.provider.archive.viewed";
	/** DB 테이블 이름으로도 쓰인다. */
	final static String uriPath = "archive_viewed";

	public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + uriPath);
	
	/**
	 * Names every column except _id; this table has no SIZE or TIMES columns.
	 */
	public final static String[] PROJECTION = new String[] {
		ViewedDatabaseScheme.MEDIA_TYPE,
		ViewedDatabaseScheme.ARCHIVE_REPLAY_INFO_TYPE,
		ViewedDatabaseScheme.URL,
		ViewedDatabaseScheme.PATH,
		ViewedDatabaseScheme.TYPE,
		ViewedDatabaseScheme.INFO,
		ViewedDatabaseScheme.DATE,
		ViewedDatabaseScheme.VOD_ID,
		ViewedDatabaseScheme.PROGRAM_TITLE,
		ViewedDatabaseScheme.ITEM_ID,
		ViewedDatabaseScheme.IMAGE,
		ViewedDatabaseScheme.TITLE,
		ViewedDatabaseScheme.VIEWED
		};

	public final static class ViewedDatabaseScheme {
		
		public final static String ID = "_id";
		public final static String MEDIA_TYPE = "MEDIA_TYPE";
		public final static String ARCHIVE_REPLAY_INFO_TYPE = "ARCHIVE_REPLAY_INFO_TYPE";
		public final static String URL = "URL";
		public final static String PATH = "PATH";
		public final static String TYPE = "TYPE";
		public final static String INFO = "INFO";
		public final static String DATE = "DATE";
		public final static String VOD_ID = "VOD_ID";
		public final static String PROGRAM_TITLE = "PROGRAM_TITLE";
		public final static String ITEM_ID = "ITEM_ID";
		public final static String IMAGE = "IMAGE";
		public final static String TITLE = "TITLE";
		public final static String VIEWED = "VIEWED";
	}
	
	public ViewedDatabaseHelper databaseHelper;

	public class ViewedDatabaseHelper extends SQLiteOpenHelper {
	
		public ViewedDatabaseHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// 애플리케이션이 설치된 후 아직 데이터베이스가 생성되지 않았을 때 한번만 호출된다.
		@Override
		public void onCreate(SQLiteDatabase db) {
			// All TEXT columns are NOT NULL and only TYPE may be null, so inserted values must
			// include every text column, or the insert fails and returns null.
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS archive_viewed ")
				.append("( ")
					.append(ViewedDatabaseScheme.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(ViewedDatabaseScheme.MEDIA_TYPE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.ARCHIVE_REPLAY_INFO_TYPE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.URL).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.PATH).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.TYPE).append(" INTEGER , ")
					.append(ViewedDatabaseScheme.INFO).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.DATE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.VOD_ID).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.PROGRAM_TITLE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.ITEM_ID).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.IMAGE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.TITLE).append(" TEXT NOT NULL, ")
					.append(ViewedDatabaseScheme.VIEWED).append(" TEXT NOT NULL")
				.append(" )");
			
			db.execSQL(sb.toString());
		}

		/**
		 * Empty. The helper opens at version 1, so this runs only if that number is raised, and
		 * the schema then stays as it was.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, uriPath, 0);
		uriMatcher.addURI(AUTHORITY, uriPath + "/#", 1);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger.info(">> delete()");
		Logger.info("++ selection: [%s]", selection);
		
		int ret = -1;

    	int u = uriMatcher.match(uri);
    	switch (u) {
    	// Only code 0 proceeds; an id URI ending in a number returns -1 without touching the
    	// table.
    	case 0:
    		break;
    	default:
    		Logger.info("-- 유효한 uri가 아님!");
    		return ret;
    	}

    	try {
    		SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// A null selection removes all rows; the result is the number deleted.
			ret = db.delete(uriPath, selection, selectionArgs);

			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			// Notifies even when zero rows matched, so observing cursors requery after every
			// delete that did not throw.
			contentResolver.notifyChange(uri, null);

	    	Logger.info("++ ret: [%d]", ret);
    	}
    	catch(Exception e) {
			Logger.error(e);
    	}
		
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		String ret = null;
		
    	int u = uriMatcher.match(uri);
    	// For example, a code 0 URI gives vnd.android.cursor.dir/vnd.<AUTHORITY>.archive_viewed,
    	// and an unmatched URI gives null.
    	switch (u) {
    	case 0:
    		ret = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + uriPath;
    		break;
    	case 1:
    		ret = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + uriPath;
    		break;
    	}
		
		return ret;
	}

	/*
	archive_viewed 은 ViewedProvider 클래스의 uriPath 변수값이고
	ViewedDatabaseHelper 클래스의 onCreate() 에서 만들어지는 DB 테이블 이름이다. 
	 */
	@Override
	public Uri insert(Uri uri, ContentValues cv) {
		Logger.info(">> insert()");
		Logger.info("++ cv: [%s]", cv);

		Uri newUri = null ;

		int u = uriMatcher.match(uri);
		switch (u) {
			case 0:
				break;
			default:
				Logger.info("-- 유효한 uri가 아님!");
				return null;
		}

		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// Returns the new row id, or -1 on a failure such as a NOT NULL violation.
			long id = db.insert(uriPath, null, cv);
	        // Only a positive id produces CONTENT_URI/<id> and a notification; otherwise the
	        // method returns null.
	        if (id > 0) {
	        	newUri = ContentUris.withAppendedId(CONTENT_URI, id);
				
	        	Context context = getContext();
				ContentResolver contentResolver = context.getContentResolver();
				contentResolver.notifyChange(uri, null);
			}
			Logger.info("++ id: [%l]", id);
		}
		catch(Exception e) {
			Logger.error(e);
		}

		return newUri;
	}

	/**
	 * db객체를 생성하는 곳이다.
	 */
	@Override
	public boolean onCreate() {
		boolean ret = false;

		try {
			Logger.info(">> onCreate()");
			// Uses database file name "viewed" at version 1; the file is opened lazily by the
			// first database call in the other methods.
			databaseHelper = new ViewedDatabaseHelper(getContext(), "viewed", null, 1);
			ret = true;
		}
		catch(Exception e) {
			Logger.error(e);
		}
		
		return ret;
	}

	/**
	 * 애플리케이션 간에 데이터를 공유하는 메서드로 db에서 데이터를 읽는다. 
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) {
		// Null is returned for an unmatched URI or an exception, so callers must check it.
		Cursor c = null;

		int u = uriMatcher.match(uri);
    	switch (u) {
    	case 0:
    		break;
    	default:
    		Logger.info("-- 유효한 uri가 아님!");
    		return null;
    	}
    	
    	try {
        	SQLiteDatabase db = databaseHelper.getReadableDatabase();
    		c = db.query(uriPath, projection, selection, selectionArgs, null, null, sortOrder);
    		// Ties the cursor to this URI so notifyChange from insert, update and delete reaches
    		// it.
    		c.setNotificationUri(getContext().getContentResolver(), uri);
    	}
    	catch(Exception e) {
			Logger.error(e);
    	}

		return c;
	}

	/**
	 * 애플리케이션 간에 데이터를 공유하는 메서드로 db에 데이터를 업데이트한다.
	 */
	@Override
	public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
		Logger.info(">> update()");
		Logger.info("++ cv: [%s]", cv);
		Logger.info("++ selection: [%s]", selection);
		
		// -1 means the URI was rejected or the update threw; otherwise the value is the
		// changed-row count.
		int ret = -1;
		
    	int u = uriMatcher.match(uri);
    	switch (u) {
    	case 0:
    		break;
    	default:
    		Logger.info("-- 유효한 uri가 아님!");
    		return ret;
    	}
    	
    	try {
         	SQLiteDatabase db = databaseHelper.getWritableDatabase();
    		// With a null selection, every row receives the values in cv.
    		ret = db.update(uriPath, cv, selection, selectionArgs);

			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.notifyChange(uri, null);
			
	    	Logger.info("++ ret: [%d]", ret);
    	}
    	catch(Exception e) {
			Logger.error(e);
    	}

		return ret;
	}
}
