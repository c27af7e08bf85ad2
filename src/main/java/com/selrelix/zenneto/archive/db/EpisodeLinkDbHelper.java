/*
 * Keeps bookmarked episodes in EpisodeLinkProvider, keyed by EPISODE_ID, mapping rows to and from
 * EpisodeLinkValue through DbRows. Unlike the played history it stores no _id and no CHANNEL_VID.
 * Reads turn missing or null columns into empty text.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrelix.zenneto.archive.manager.EpisodeLinkValue;
import com.selrelix.zenneto.archive.util.EpisodeLinkProvider;

/** The episodes kept as links (bookmarks) in EpisodeLinkProvider. */
public final class EpisodeLinkDbHelper {
    private static final String EPISODE_ID = "EPISODE_ID";

    private EpisodeLinkDbHelper() {
    }

    /**
     * Each field is read by column name, so a column the provider lacks reads as empty text
     * instead of failing.
     */
    private static EpisodeLinkValue read(Cursor c) {
        EpisodeLinkValue v = new EpisodeLinkValue();
        v.episodeid = DbRows.text(c, EPISODE_ID);
        v.episodetitle = DbRows.text(c, "EPISODE_TITLE");
        v.episodedate = DbRows.text(c, "EPISODE_DATE");
        v.channelid = DbRows.text(c, "CHANNEL_ID");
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

    /**
     * Does not check for an existing row with this EPISODE_ID before adding one.
     */
    public static void insertToDb(Context context, EpisodeLinkValue v) {
        ContentValues cv = new ContentValues();
        cv.put(EPISODE_ID, DbRows.nonNull(v.episodeid));
        cv.put("EPISODE_TITLE", DbRows.nonNull(v.episodetitle));
        cv.put("EPISODE_DATE", DbRows.nonNull(v.episodedate));
        cv.put("CHANNEL_ID", DbRows.nonNull(v.channelid));
        cv.put("CHANNEL_TITLE", DbRows.nonNull(v.channeltitle));
        cv.put("CHANNEL_CATEGORY", DbRows.nonNull(v.channelcategory));
        cv.put("CHANNEL_IMAGE", DbRows.nonNull(v.channelimage));
        cv.put("READ_DATE", DbRows.nonNull(v.readdate));
        // These four fields skip nonNull, so a null is put as null; read still turns a null column
        // back into empty text.
        cv.put("EPISODE_TIME", v.episodetime);
        cv.put("EPISODE_TOTAL", v.episodetotal);
        cv.put("EPISODE_URL", v.episodeurl);
        cv.put("EPISODE_TYPE", v.episodetype);
        DbRows.insert(context, EpisodeLinkProvider.CONTENT_URI, cv);
    }

    /**
     * Returns the first row for the episode, or null when none matches or the query fails.
     */
    public static EpisodeLinkValue getInfoFromDb(Context context, String episodeId) {
        return DbRows.first(DbRows.query(context, EpisodeLinkProvider.CONTENT_URI, EPISODE_ID + "=?",
                new String[]{episodeId}, null, EpisodeLinkDbHelper::read));
    }

    /**
     * Returns how many rows were removed; zero when the episode was not bookmarked.
     */
    public static int deleteFromDb(Context context, String episodeId) {
        return DbRows.delete(context, EpisodeLinkProvider.CONTENT_URI, EPISODE_ID, episodeId);
    }
}
