/*
 * Writes rows into two download-record providers through the content resolver. Rows in one are
 * inserted, updated, queried and deleted by VOD_ID, while the other refuses a row that lacks a
 * column. Every row comes from one helper that fills each column.
 */
package com.selrelix.zenneto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.download.dependency.provider.viewed.ViewedProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older screens' download records: the two providers declared in the manifest, through the resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadProvidersTest {
    /**
     * Builds a full row whose text columns hold the lower-cased column name and the id, so PATH
     * for vod1 becomes path-vod1, which the query below checks.
     */
    private static ContentValues episode(String vodId) {
        ContentValues values = new ContentValues();
        for (String column : new String[] {"MEDIA_TYPE", "ARCHIVE_REPLAY_INFO_TYPE", "URL", "PATH", "INFO", "DATE",
                "PROGRAM_TITLE", "ITEM_ID", "IMAGE", "TITLE"}) {
            values.put(column, column.toLowerCase() + "-" + vodId);
        }
        values.put("VOD_ID", vodId);
        // VIEWED starts at N; the update below flips it to Y for one row.
        values.put("VIEWED", "N");
        return values;
    }

    @Test
    public void downloadedEpisodeIsRecordedFoundMarkedAndRemoved() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = ItunesProvider.CONTENT_URI;
        assertNotNull(resolver.insert(uri, episode("vod1")));
        // Two rows, so deleting vod1 must leave exactly one behind.
        assertNotNull(resolver.insert(uri, episode("vod2")));

        ContentValues viewed = new ContentValues();
        viewed.put("VIEWED", "Y");
        // The selection matches only vod1, hence one row updated.
        assertEquals(1, resolver.update(uri, viewed, "VOD_ID=?", new String[] {"vod1"}));
        // Querying with the same selection must find that one row with the new flag and its
        // untouched path.
        try (Cursor cursor = resolver.query(uri, ItunesProvider.PROJECTION, "VOD_ID=?", new String[] {"vod1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Y", cursor.getString(cursor.getColumnIndexOrThrow("VIEWED")));
            assertEquals("path-vod1", cursor.getString(cursor.getColumnIndexOrThrow("PATH")));
        }
        assertEquals(1, resolver.delete(uri, "VOD_ID=?", new String[] {"vod1"}));
        try (Cursor cursor = resolver.query(uri, ItunesProvider.PROJECTION, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void viewedRecordNeedsEveryRequiredColumn() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = ViewedProvider.CONTENT_URI;
        ContentValues values = episode("vod3");
        assertNotNull(resolver.insert(uri, values));
        values.remove("VIEWED");
        // Without VIEWED the insert yields null, and the count below shows no partial row was
        // kept.
        assertNull(resolver.insert(uri, values));
        try (Cursor cursor = resolver.query(uri, ViewedProvider.PROJECTION, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
