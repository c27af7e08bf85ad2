/*
 * Gives the archive helpers one way to query, insert, update and delete provider rows by a single
 * column value, and to read or write text columns with empty text standing in for null.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/** The rows of one of the archive content providers, read and written through the content resolver. */
final class DbRows {
    private DbRows() {
    }

    /**
     * Turns the row the cursor stands on into one value; query calls it once per row.
     */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    static <T> List<T> query(Context context, Uri uri, String selection, String[] args, String sortOrder,
                             RowReader<T> reader) {
        List<T> rows = new ArrayList<>();
        // A null cursor reads as no rows; any exception while querying or reading is logged and
        // the rows read so far are returned, so callers get a list, never null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, args, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return rows;
    }

    static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Uri insert(Context context, Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    /**
     * Matches with column=? and binds the value as an argument; unlike query, failures here are
     * not caught.
     */
    static int update(Context context, Uri uri, ContentValues values, String column, String value) {
        return context.getContentResolver().update(uri, values, column + "=?", new String[]{value});
    }

    static int delete(Context context, Uri uri, String column, String value) {
        return context.getContentResolver().delete(uri, column + "=?", new String[]{value});
    }

    static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
