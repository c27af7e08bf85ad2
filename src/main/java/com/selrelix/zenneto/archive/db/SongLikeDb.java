/*
 * Converts SongLikeValue objects to and from rows of the liked-songs provider, with all reads and
 * writes going through the DbRows helpers. The SONG_URL column is the key: insertToDb writes a
 * full row, getInfoFromDb finds one by link, and deleteFromDb removes rows by link.
 */
package com.selrelix.zenneto.archive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrelix.zenneto.archive.manager.SongLikeValue;
import com.selrelix.zenneto.archive.util.SongLikeProvider;

/** The liked songs (SongLikeProvider), keyed by the song's link. */
public final class SongLikeDb {
    /**
     * This one constant names the key column for the reader, the insert, the query selection and
     * the delete, so renaming it changes all four together.
     */
    private static final String SONG_URL = "SONG_URL";

    /**
     * The class is only static helpers, so it is never instantiated.
     */
    private SongLikeDb() {
    }

    /**
     * Fills a new value from the cursor's current row by column name; the caller positions the
     * cursor.
     */
    private static SongLikeValue read(Cursor c) {
        SongLikeValue v = new SongLikeValue();
        v.songurl = DbRows.text(c, SONG_URL);
        v.songtitle = DbRows.text(c, "SONG_TITLE");
        v.songsinger = DbRows.text(c, "SONG_SINGER");
        v.songchannelid = DbRows.text(c, "SONG_CHANNEL_ID");
        v.songchanneltitle = DbRows.text(c, "SONG_CHANNEL_TITLE");
        v.songtime = DbRows.text(c, "SONG_TIME");
        v.songimage = DbRows.text(c, "SONG_IMAGE");
        v.songdate = DbRows.text(c, "SONG_DATE");
        v.songclickdate = DbRows.text(c, "SONG_CLICK_DATE");
        return v;
    }

    public static void insertToDb(Context context, SongLikeValue v) {
        ContentValues cv = new ContentValues();
        // The first six columns go through DbRows.nonNull, while the image, date and click date
        // are put as they are, so those three can reach the provider as null.
        cv.put(SONG_URL, DbRows.nonNull(v.songurl));
        cv.put("SONG_TITLE", DbRows.nonNull(v.songtitle));
        cv.put("SONG_SINGER", DbRows.nonNull(v.songsinger));
        cv.put("SONG_CHANNEL_ID", DbRows.nonNull(v.songchannelid));
        cv.put("SONG_CHANNEL_TITLE", DbRows.nonNull(v.songchanneltitle));
        cv.put("SONG_TIME", DbRows.nonNull(v.songtime));
        cv.put("SONG_IMAGE", v.songimage);
        cv.put("SONG_DATE", v.songdate);
        cv.put("SONG_CLICK_DATE", v.songclickdate);
        DbRows.insert(context, SongLikeProvider.CONTENT_URI, cv);
    }

    /**
     * Selects with "SONG_URL=?" and binds link as an argument rather than joining it into the
     * text, passes no sort order, and keeps what DbRows.first takes from the mapped rows.
     */
    public static SongLikeValue getInfoFromDb(Context context, String link) {
        return DbRows.first(DbRows.query(context, SongLikeProvider.CONTENT_URI, SONG_URL + "=?",
                new String[]{link}, null, SongLikeDb::read));
    }

    /**
     * Removes the rows whose SONG_URL equals link and returns the int that DbRows.delete gives
     * back.
     */
    public static int deleteFromDb(Context context, String link) {
        return DbRows.delete(context, SongLikeProvider.CONTENT_URI, SONG_URL, link);
    }
}
