/*
 * Stores the played-episode history in EpisodePlaiedProvider and reads it back as
 * EpisodePlaiedValue rows, keyed by EPISODE_ID. read and values are the two column mappings; every
 * write goes through nonNull and every text read through DbRows.text, so nulls come back as empty
 * text. The list readers hand their rows to toMap, which gives callers a map keyed by position
 * rather than a list.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.util.EpisodePlaiedProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playlist.DateUtils;

/** The played episodes (EpisodePlaiedProvider): when each was last played (READ_DATE, yyyyMMdd) and how far. */
public final class EpisodeDbHelper {
    private static final String EPISODE_ID = "EPISODE_ID";

    private EpisodeDbHelper() {
    }

    private static EpisodePlaiedValue read(Cursor c) {
        EpisodePlaiedValue v = new EpisodePlaiedValue();
        // _id is read with getColumnIndexOrThrow, so a cursor without it throws; DbRows.query then
        // logs the exception and returns the rows read before it.
        v.ID = c.getInt(c.getColumnIndexOrThrow("_id"));
        v.episodeid = DbRows.text(c, EPISODE_ID);
        v.episodetitle = DbRows.text(c, "EPISODE_TITLE");
        v.episodedate = DbRows.text(c, "EPISODE_DATE");
        v.channelid = DbRows.text(c, "CHANNEL_ID");
        v.channelvid = DbRows.text(c, "CHANNEL_VID");
        v.channeltitle = DbRows.text(c, "CHANNEL_TITLE");
        v.channelcategory = DbRows.text(c, "CHANNEL_CATEGORY");
        v.channelimage = DbRows.text(c, "CHANNEL_IMAGE");
        v.readdate = DbRows.text(c, "READ_DATE");
        v.episodetime = DbRows.text(c, "EPISODE_TIME");
        v.episodetotal = DbRows.text(c, "EPISODE_TOTAL");
        v.episodeurl = DbRows.text(c, "EPISODE_URL");
        v.episodetype = DbRows.text(c, "EPISODE_TYPE");
        return v;
    }

    private static ContentValues values(EpisodePlaiedValue v) {
        ContentValues cv = new ContentValues();
        cv.put(EPISODE_ID, DbRows.nonNull(v.episodeid));
        cv.put("EPISODE_TITLE", DbRows.nonNull(v.episodetitle));
        cv.put("EPISODE_DATE", DbRows.nonNull(v.episodedate));
        cv.put("CHANNEL_ID", DbRows.nonNull(v.channelid));
        cv.put("CHANNEL_VID", DbRows.nonNull(v.channelvid));
        cv.put("CHANNEL_TITLE", DbRows.nonNull(v.channeltitle));
        cv.put("CHANNEL_CATEGORY", DbRows.nonNull(v.channelcategory));
        cv.put("CHANNEL_IMAGE", DbRows.nonNull(v.channelimage));
        cv.put("READ_DATE", DbRows.nonNull(v.readdate));
        cv.put("EPISODE_TIME", DbRows.nonNull(v.episodetime));
        cv.put("EPISODE_TOTAL", DbRows.nonNull(v.episodetotal));
        cv.put("EPISODE_URL", DbRows.nonNull(v.episodeurl));
        cv.put("EPISODE_TYPE", DbRows.nonNull(v.episodetype));
        return cv;
    }

    private static Map<Integer, EpisodePlaiedValue> toMap(List<EpisodePlaiedValue> rows) {
        Map<Integer, EpisodePlaiedValue> map = new HashMap<>();
        for (EpisodePlaiedValue row : rows) {
            // The key is the map's size before the put, so three rows get keys 0, 1 and 2 in list
            // order.
            map.put(map.size(), row);
        }
        return map;
    }

    /**
     * Adds a row without checking for the episode; PlayRequestHelper asks getTodayInfoFromDb
     * first, so playing the same episode on another day adds another row.
     */
    public static void insertToDb(Context context, EpisodePlaiedValue value) {
        DbRows.insert(context, EpisodePlaiedProvider.CONTENT_URI, values(value));
    }

    /** Rewrites the episode's row with every field of the value. */
    public static int dUpdateDb(Context context, EpisodePlaiedValue value) {
        // Every row with this EPISODE_ID is rewritten and counted; zero means none was stored, and
        // nothing is inserted then.
        return DbRows.update(context, EpisodePlaiedProvider.CONTENT_URI, values(value), EPISODE_ID, value.episodeid);
    }

    /** Stores only when and how far the episode was played. */
    public static int updateTimeToDb(Context context, EpisodePlaiedValue value) {
        // Only these three columns are set, so the title, channel and URL already in the row stay
        // as stored.
        ContentValues cv = new ContentValues();
        cv.put("READ_DATE", DbRows.nonNull(value.readdate));
        cv.put("EPISODE_TIME", DbRows.nonNull(value.episodetime));
        cv.put("EPISODE_TOTAL", DbRows.nonNull(value.episodetotal));
        return DbRows.update(context, EpisodePlaiedProvider.CONTENT_URI, cv, EPISODE_ID, value.episodeid);
    }

    public static EpisodePlaiedValue getInfoFromDb(Context context, String episodeId) {
        return DbRows.first(DbRows.query(context, EpisodePlaiedProvider.CONTENT_URI, EPISODE_ID + "=?",
                new String[]{episodeId}, null, EpisodeDbHelper::read));
    }

    /** The episode's row when it was played today, else null. */
    public static EpisodePlaiedValue getTodayInfoFromDb(Context context, String episodeId) {
        // Matches only when READ_DATE equals today's date string exactly, so a row from any
        // earlier day gives null.
        return DbRows.first(DbRows.query(context, EpisodePlaiedProvider.CONTENT_URI,
                EPISODE_ID + "=? AND READ_DATE=?", new String[]{episodeId, DateUtils.getNowDateString()}, null,
                EpisodeDbHelper::read));
    }

    /** Every played episode, keyed 0 to size-1 in the order they were stored. */
    public static Map<Integer, EpisodePlaiedValue> getMapFromDb(Context context) {
        // An empty or failed query gives an empty map.
        return toMap(DbRows.query(context, EpisodePlaiedProvider.CONTENT_URI, null, null, "_id",
                EpisodeDbHelper::read));
    }

    /** The count most recently played episodes, newest first, keyed 0 to size-1. */
    public static Map<Integer, EpisodePlaiedValue> getNewMapFromDb(Context context, int count) {
        // READ_DATE is compared as text, newest first, and _id DESC puts the later-stored of two
        // same-day rows first.
        List<EpisodePlaiedValue> rows = DbRows.query(context, EpisodePlaiedProvider.CONTENT_URI, null, null,
                "READ_DATE DESC, _id DESC", EpisodeDbHelper::read);
        // count must not be negative; with five rows, count 3 keeps the first three (keys 0 to 2)
        // and count 10 keeps all five.
        return toMap(rows.subList(0, Math.min(count, rows.size())));
    }
}
