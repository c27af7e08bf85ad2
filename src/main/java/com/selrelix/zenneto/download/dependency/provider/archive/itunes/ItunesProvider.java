/*
 * Exposes one SQLite table of archived download records through Android's ContentProvider
 * interface. onCreate only builds the open helper, which creates the table on first database
 * access or adds columns when the version rises. insert, query, update and delete each match the
 * incoming URI, accept only the collection URI, act on the table named by uriPath and notify
 * observers of that URI, so cursors returned by query can refresh. These four methods catch
 * exceptions, log them and return null or -1 instead of throwing.
 */
package com.selrelix.zenneto.download.dependency.provider.archive.itunes;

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

public class ItunesProvider extends ContentProvider {
	
	/**
	 * Maps the collection URI to code 0 and the URI with a numeric id appended to code 1; any
	 * other URI gives NO_MATCH (-1).
	 */
	public final static UriMatcher uriMatcher;

	final static String AUTHORITY = "com.selrelix.zenneto.download.dependency.provider.archive.itunes";
	/** DB 테이블 이름으로도 쓰인다. */
	final static String uriPath = "archive_itunes";

	public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + uriPath);
	
	/**
	 * Names every table column except _id, so a query using it returns rows without their row id.
	 */
	public final static String[] PROJECTION = new String[] {
		ItunesDatabaseScheme.MEDIA_TYPE,
		ItunesDatabaseScheme.ARCHIVE_REPLAY_INFO_TYPE,
		ItunesDatabaseScheme.URL,
		ItunesDatabaseScheme.PATH,
		ItunesDatabaseScheme.TYPE,
		ItunesDatabaseScheme.INFO,
		ItunesDatabaseScheme.DATE,
		ItunesDatabaseScheme.VOD_ID,
		ItunesDatabaseScheme.PROGRAM_TITLE,
		ItunesDatabaseScheme.ITEM_ID,
		ItunesDatabaseScheme.IMAGE,
		ItunesDatabaseScheme.TITLE,
		ItunesDatabaseScheme.VIEWED,
		ItunesDatabaseScheme.SIZE,
		ItunesDatabaseScheme.TIMES
		};

	public final static class ItunesDatabaseScheme {
		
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
		public final static String SIZE = "SIZE";
		public final static String TIMES = "TIMES";
		
		
	}
	
	public ItunesDatabaseHelper databaseHelper;

	public class ItunesDatabaseHelper extends SQLiteOpenHelper {
	
		public ItunesDatabaseHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// 애플리케이션이 설치된 후 아직 데이터베이스가 생성되지 않았을 때 한번만 호출된다.
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every TEXT column is NOT NULL, so an insert whose ContentValues lacks any of them
			// fails and insert returns null. TYPE may be null, and SIZE and TIMES fall back to 0.
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS archive_itunes ")
				.append("( ")
					.append(ItunesDatabaseScheme.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(ItunesDatabaseScheme.MEDIA_TYPE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.ARCHIVE_REPLAY_INFO_TYPE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.URL).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.PATH).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.TYPE).append(" INTEGER , ")
					.append(ItunesDatabaseScheme.INFO).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.DATE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.VOD_ID).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.PROGRAM_TITLE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.ITEM_ID).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.IMAGE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.TITLE).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.VIEWED).append(" TEXT NOT NULL, ")
					.append(ItunesDatabaseScheme.SIZE).append(" INTEGER DEFAULT 0, ")
					.append(ItunesDatabaseScheme.TIMES).append(" INTEGER DEFAULT 0 ")
				.append(" )");
			
			db.execSQL(sb.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs when an existing database file has a version lower than the 2 passed in
			// onCreate. It adds SIZE and TIMES with default 0 without looking at oldVersion, so
			// existing rows read 0 for both.
			StringBuilder sb_size = new StringBuilder("ALTER TABLE archive_itunes ")
											.append("ADD  ")
											.append(ItunesDatabaseScheme.SIZE)
											.append(" INTEGER DEFAULT 0 ");
			db.execSQL(sb_size.toString());

			StringBuilder sb_viewed = new StringBuilder("ALTER TABLE archive_itunes ")
					.append("ADD  ")
					.append(ItunesDatabaseScheme.TIMES)
					.append(" INTEGER DEFAULT 0 ");
			db.execSQL(sb_viewed.toString());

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
    	// Only code 0 proceeds. An item URI such as .../archive_itunes/3 matches code 1 but is
    	// rejected here, so rows are chosen only by selection.
    	switch (u) {
    	case 0:
    		break;
    	default:
    		Logger.info("-- 유효한 uri가 아님!");
    		return ret;
    	}

    	try {
    		SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// A null selection deletes all rows; the result is the number of rows removed.
			ret = db.delete(uriPath, selection, selectionArgs);
			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			// Runs even when no row was deleted, so observers of this URI requery after every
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
		
    	// Returns a dir MIME type for code 0, for example
    	// vnd.android.cursor.dir/vnd.<AUTHORITY>.archive_itunes, an item type for code 1, and null
    	// for any other URI.
    	int u = uriMatcher.match(uri);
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
			long id = db.insert(uriPath, null, cv);
			// SQLiteDatabase.insert returns -1 on failure, so only a real row id produces a URI
			// and a change notification; for example, id 5 gives CONTENT_URI/5.
			if(id > 0) {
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
			// Only constructs the helper. The database file is opened or created lazily by the
			// first getWritableDatabase or getReadableDatabase call in the other methods.
			databaseHelper = new ItunesDatabaseHelper(getContext(), "download_archive_itunes", null, 2);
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
		// Stays null for an unmatched URI or if the query throws, so callers must check it before
		// use.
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
    		// Uses no grouping or having clause; a null projection returns all columns, including
    		// _id.
    		c = db.query(uriPath, projection, selection, selectionArgs, null, null, sortOrder);
    		// Registers the cursor on this URI so the notifyChange calls in insert, update and
    		// delete reach it.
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
		
		// -1 signals an unmatched URI or an exception before the update finished; otherwise the
		// method returns the count of changed rows.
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
    		// A null selection writes the values in cv to every row.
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
