/*
 * Keeps per-program like state through the LikeProvider content provider, keyed by VOD_ID. ok
 * inserts a row with LIKED set to "true", cancel deletes every row for the id, and isOk reads the
 * first matching row and reports whether its LIKED text equals "true". All three log and swallow
 * exceptions, so a failure shows up as false or as no change.
 */
package com.selrelix.zenneto.archive.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import logging.Logger;

/**
 * 아카이브에서 좋아요 정보를 관리한다.
 */
public class Like {
	private static final Uri URI = LikeProvider.CONTENT_URI;

	public static boolean isOk(Context context, String programId) {
		Logger.debug(">> isOk()");
		Logger.debug("++ programId : " + programId);
		
		boolean isOk = false;
		// A null or empty id returns false without touching the provider.
		if(TextUtils.isEmpty(programId)) {
			Logger.debug("-- returned false");
			return isOk;
		}

		Cursor cursor = null;
		try {
			String where = LikeColumn.VOD_ID + "=?";
			String[] args = new String[] { programId };
			cursor = context.getContentResolver().query(URI, LikeProvider.PROJECTION, where, args, null);
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(LikeColumn.LIKED);
				String ok = cursor.getString(index);
				// A null LIKED value throws here, is caught below and reported as false.
				if(ok.equals("true")) {
					isOk = true;
					Logger.debug("-- returned true");
				} else {
					isOk = false;
					Logger.debug("-- returned false");
				}
			} else {
				Logger.debug("-- returned false");
			}
		} catch(Exception e) {
			Logger.error(e);
			Logger.debug("-- returned false");
		} finally {
			// Closing in finally releases the cursor on the success, empty and exception paths
			// alike.
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return isOk;
	}

	public static void ok(Context context, String programId) {
		Logger.debug(">> ok()");
		Logger.debug("++ programId : " + programId);
		
		try {
			ContentValues values = new ContentValues();
			values.put(LikeColumn.VOD_ID, programId);
			values.put(LikeColumn.LIKED, "true");
			// The returned row URI is ignored.
			context.getContentResolver().insert(URI, values);
		} catch(Exception e) {
			Logger.error(e);
		}
	}

	public static void cancel(Context context, String programId) {
		Logger.debug(">> cancel()");
		Logger.debug("++ programId : " + programId);
		
		try {
			String where = LikeColumn.VOD_ID + "=?";
			String[] args = new String[] { programId };
			// With the rows gone, isOk returns false for this id.
			context.getContentResolver().delete(URI, where, args);
		} catch(Exception e) {
			Logger.error(e);
		}
	}
}
