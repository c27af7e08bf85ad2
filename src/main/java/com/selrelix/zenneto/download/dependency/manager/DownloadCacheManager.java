package com.selrelix.zenneto.download.dependency.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider.ItunesDatabaseScheme;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * The older screens' record of episode downloads: one DownloadValue per media URL, kept in memory and in the
 * download table of ItunesProvider. download_state is the download's state (5 complete); the cache also keeps
 * the progress that only a running download knows.
 */
public class DownloadCacheManager {
    public static final int STATE_COMPLETE = 5;

    private static DownloadCacheManager instance;
    private final Map<String, DownloadValue> cache = new HashMap<>();

    public static synchronized DownloadCacheManager getInstance() {
        if (instance == null) {
            instance = new DownloadCacheManager();
        }
        return instance;
    }

    /** Loads every stored download into the cache; vodId narrows it to one program when given. */
    public synchronized void initializeCache(Context context, String vodId) {
        for (DownloadValue value : getMapFromDb(context, vodId, 0).values()) {
            value.initCached = true;
            cache.put(value.url, value);
        }
    }

    public synchronized DownloadValue getInfoFromCache(String url) {
        return url == null ? null : cache.get(url);
    }

    /** The cached download state of the URL, 0 when it is not cached. */
    public synchronized int getTypeFromCache(String url) {
        DownloadValue value = getInfoFromCache(url);
        return value == null ? 0 : value.download_state;
    }

    /** Caches the value under its media URL and hands it back (the players log what they cached). */
    public synchronized DownloadValue updateToCache(DownloadValue value) {
        if (value != null && value.url != null) {
            cache.put(value.url, value);
        }
        return value;
    }

    /** Caches the value under the given media URL, for the program (vodId) it belongs to. */
    public synchronized void updateToCache(String url, String vodId, DownloadValue value) {
        if (value == null || url == null) {
            return;
        }
        value.url = url;
        if (vodId != null) {
            value.vodId = vodId;
        }
        cache.put(url, value);
    }

    /** Drops the URL's entry; returns it, or null. */
    public synchronized DownloadValue deleteFromCache(String url) {
        return url == null ? null : cache.remove(url);
    }

    /** Whether the URL's download is complete and its file is on the disk. */
    public boolean existFile(String url) {
        return existFile(getInfoFromCache(url));
    }

    public boolean existFile(Context context, String url) {
        DownloadValue value = getInfoFromCache(url);
        return existFile(value != null ? value : getInfoFromDb(context, url));
    }

    private static boolean existFile(DownloadValue value) {
        return value != null && value.download_state == STATE_COMPLETE && value.path != null
                && value.path.length() > 0 && new File(value.path).exists();
    }

    /** Stores a new download row; returns its row id, or -1. */
    public long insertToDb(Context context, DownloadValue value) {
        Uri uri = context.getContentResolver().insert(ItunesProvider.CONTENT_URI, toValues(value));
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public int updateToDb(Context context, DownloadValue value) {
        return context.getContentResolver().update(ItunesProvider.CONTENT_URI, toValues(value),
                ItunesDatabaseScheme.URL + "=?", new String[]{value.url});
    }

    public int deleteFromDb(Context context, String url) {
        return context.getContentResolver().delete(ItunesProvider.CONTENT_URI,
                ItunesDatabaseScheme.URL + "=?", new String[]{url});
    }

    public DownloadValue getInfoFromDb(Context context, String url) {
        Map<Integer, DownloadValue> rows = query(context.getContentResolver(), ItunesDatabaseScheme.URL + "=?",
                new String[]{url});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The stored downloads, keyed 0 to size-1: those of the program vodId (all when null) in the state given
     * (all when 0).
     */
    public Map<Integer, DownloadValue> getMapFromDb(Context context, String vodId, int state) {
        StringBuilder where = new StringBuilder();
        java.util.List<String> args = new java.util.ArrayList<>();
        if (vodId != null) {
            where.append(ItunesDatabaseScheme.VOD_ID).append("=?");
            args.add(vodId);
        }
        if (state != 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(ItunesDatabaseScheme.TYPE).append("=?");
            args.add(String.valueOf(state));
        }
        return query(context.getContentResolver(), where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0]));
    }

    private static Map<Integer, DownloadValue> query(ContentResolver resolver, String selection, String[] args) {
        Map<Integer, DownloadValue> rows = new HashMap<>();
        try (Cursor cursor = resolver.query(ItunesProvider.CONTENT_URI, ItunesProvider.PROJECTION, selection, args,
                null)) {
            while (cursor != null && cursor.moveToNext()) {
                DownloadValue value = new DownloadValue();
                value.media_type = cursor.getString(0);
                value.archive_type = cursor.getString(1);
                value.url = cursor.getString(2);
                value.path = cursor.getString(3);
                value.download_state = cursor.getInt(4);
                value.info = cursor.getString(5);
                value.date = cursor.getString(6);
                value.vodId = cursor.getString(7);
                value.programTitle = cursor.getString(8);
                value.itemId = cursor.getString(9);
                value.image = cursor.getString(10);
                value.title = cursor.getString(11);
                value.viewed = "1".equals(cursor.getString(12)) || "true".equals(cursor.getString(12));
                value.bytes = cursor.getLong(13);
                value.times = cursor.getInt(14);
                rows.put(rows.size(), value);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return rows;
    }

    private static ContentValues toValues(DownloadValue value) {
        ContentValues cv = new ContentValues();
        cv.put(ItunesDatabaseScheme.MEDIA_TYPE, nonNull(value.media_type));
        cv.put(ItunesDatabaseScheme.ARCHIVE_REPLAY_INFO_TYPE, nonNull(value.archive_type));
        cv.put(ItunesDatabaseScheme.URL, nonNull(value.url));
        cv.put(ItunesDatabaseScheme.PATH, nonNull(value.path));
        cv.put(ItunesDatabaseScheme.TYPE, value.download_state);
        cv.put(ItunesDatabaseScheme.INFO, nonNull(value.info));
        cv.put(ItunesDatabaseScheme.DATE, nonNull(value.date));
        cv.put(ItunesDatabaseScheme.VOD_ID, nonNull(value.vodId));
        cv.put(ItunesDatabaseScheme.PROGRAM_TITLE, nonNull(value.programTitle));
        cv.put(ItunesDatabaseScheme.ITEM_ID, nonNull(value.itemId));
        cv.put(ItunesDatabaseScheme.IMAGE, nonNull(value.image));
        cv.put(ItunesDatabaseScheme.TITLE, nonNull(value.title));
        cv.put(ItunesDatabaseScheme.VIEWED, value.viewed ? "1" : "0");
        cv.put(ItunesDatabaseScheme.SIZE, value.bytes);
        cv.put(ItunesDatabaseScheme.TIMES, value.times);
        return cv;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
