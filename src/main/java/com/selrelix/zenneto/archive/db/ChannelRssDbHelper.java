/*
 * Maps podcast channel rows of ChannelRssProvider to and from ChannelRssValue, keyed by
 * CHANNEL_ID, with DbRows making the resolver calls. Writes turn null fields into empty text and
 * reads turn missing or null columns into empty text, so a value read back never holds null.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrelix.zenneto.archive.manager.ChannelRssValue;
import com.selrelix.zenneto.archive.util.ChannelRssProvider;

/** The subscribed podcast channels (ChannelRssProvider), with the date of the feed last read. */
public final class ChannelRssDbHelper {
    private static final String CHANNEL_ID = "CHANNEL_ID";

    private ChannelRssDbHelper() {
    }

    private static ChannelRssValue read(Cursor c) {
        ChannelRssValue v = new ChannelRssValue();
        v.channelid = DbRows.text(c, CHANNEL_ID);
        v.channeltitle = DbRows.text(c, "CHANNEL_TITLE");
        v.channelcategory = DbRows.text(c, "CHANNEL_CATEGORY");
        v.channelimage = DbRows.text(c, "CHANNEL_IMAGE");
        v.channelrssdate = DbRows.text(c, "CHANNEL_RSS_DATE");
        return v;
    }

    /**
     * Adds a new row without looking for an existing row with this CHANNEL_ID first.
     */
    public static void insertToDb(Context context, ChannelRssValue v) {
        ContentValues cv = new ContentValues();
        cv.put(CHANNEL_ID, DbRows.nonNull(v.channelid));
        cv.put("CHANNEL_TITLE", DbRows.nonNull(v.channeltitle));
        cv.put("CHANNEL_CATEGORY", DbRows.nonNull(v.channelcategory));
        cv.put("CHANNEL_IMAGE", DbRows.nonNull(v.channelimage));
        cv.put("CHANNEL_RSS_DATE", DbRows.nonNull(v.channelrssdate));
        DbRows.insert(context, ChannelRssProvider.CONTENT_URI, cv);
    }

    /**
     * Returns the first matching row in the provider's default order, or null when none matches or
     * the query fails.
     */
    public static ChannelRssValue getInfoFromDb(Context context, String channelId) {
        return DbRows.first(DbRows.query(context, ChannelRssProvider.CONTENT_URI, CHANNEL_ID + "=?",
                new String[]{channelId}, null, ChannelRssDbHelper::read));
    }

    /**
     * Returns how many rows were removed; zero when the channel was not stored.
     */
    public static int deleteFromDb(Context context, String channelId) {
        return DbRows.delete(context, ChannelRssProvider.CONTENT_URI, CHANNEL_ID, channelId);
    }
}
