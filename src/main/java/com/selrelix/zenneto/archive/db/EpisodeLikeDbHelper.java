/*
 * Keeps the liked podcast channels in EpisodeLikeProvider, one row per insert, looked up and
 * removed by CHANNEL_ID through DbRows; null fields are written as empty text and read back the
 * same way.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrelix.zenneto.archive.manager.EpisodeLikeValue;
import com.selrelix.zenneto.archive.util.EpisodeLikeProvider;

/** The liked podcast channels (EpisodeLikeProvider). */
public final class EpisodeLikeDbHelper {
    private static final String CHANNEL_ID = "CHANNEL_ID";

    private EpisodeLikeDbHelper() {
    }

    private static EpisodeLikeValue read(Cursor c) {
        EpisodeLikeValue v = new EpisodeLikeValue();
        v.channelid = DbRows.text(c, CHANNEL_ID);
        v.channeltitle = DbRows.text(c, "CHANNEL_TITLE");
        v.channelcategory = DbRows.text(c, "CHANNEL_CATEGORY");
        v.channelimage = DbRows.text(c, "CHANNEL_IMAGE");
        return v;
    }

    /**
     * Does not look for an existing row for the channel before adding one.
     */
    public static void insertToDb(Context context, EpisodeLikeValue v) {
        ContentValues cv = new ContentValues();
        cv.put(CHANNEL_ID, DbRows.nonNull(v.channelid));
        cv.put("CHANNEL_TITLE", DbRows.nonNull(v.channeltitle));
        cv.put("CHANNEL_CATEGORY", DbRows.nonNull(v.channelcategory));
        cv.put("CHANNEL_IMAGE", DbRows.nonNull(v.channelimage));
        DbRows.insert(context, EpisodeLikeProvider.CONTENT_URI, cv);
    }

    /**
     * Returns the first row for the channel, or null when none matches or the query fails.
     */
    public static EpisodeLikeValue getInfoFromDb(Context context, String channelId) {
        return DbRows.first(DbRows.query(context, EpisodeLikeProvider.CONTENT_URI, CHANNEL_ID + "=?",
                new String[]{channelId}, null, EpisodeLikeDbHelper::read));
    }

    /**
     * Returns the number of rows removed, so zero means the channel was not stored as liked.
     */
    public static int deleteFromDb(Context context, String channelId) {
        return DbRows.delete(context, EpisodeLikeProvider.CONTENT_URI, CHANNEL_ID, channelId);
    }
}
