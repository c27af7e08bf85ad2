/*
 * Exercises two content providers through the application's content resolver under Robolectric.
 * The first test checks likes kept by the Like helper for each id. The second writes episode-like
 * rows, then has one refused, updated, read back and deleted by URI and selection.
 */
package com.selrelix.zenneto.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.archive.database.Like;
import com.selrelix.zenneto.archive.util.EpisodeLikeProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The archive's providers, declared in the manifest, keep rows through the content resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvidersTest {
    @Test
    public void likeIsStoredAndCancelledThroughTheResolver() {
        Context context = ApplicationProvider.getApplicationContext();
        // Each check is per id: liking vod7 leaves vod8 unliked, and cancel clears only vod7.
        assertFalse(Like.isOk(context, "vod7"));
        Like.ok(context, "vod7");
        assertTrue(Like.isOk(context, "vod7"));
        assertFalse(Like.isOk(context, "vod8"));
        Like.cancel(context, "vod7");
        assertFalse(Like.isOk(context, "vod7"));
    }

    @Test
    public void episodeLikeInsertQueryUpdateDelete() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = EpisodeLikeProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("CHANNEL_ID", "ch1");
        values.put("CHANNEL_TITLE", "Morning");
        values.put("CHANNEL_CATEGORY", "music");
        values.put("CHANNEL_IMAGE", "img.png");
        // A stored row yields a non-null row URI.
        assertNotNull(resolver.insert(uri, values));

        values.remove("CHANNEL_IMAGE"); // a NOT NULL column left out: no row
        assertNull(resolver.insert(uri, values));

        ContentValues title = new ContentValues();
        title.put("CHANNEL_TITLE", "Evening");
        // Update returns the number of rows matched, so 1 also shows that the refused insert above
        // left no second ch1 row.
        assertEquals(1, resolver.update(uri, title, "CHANNEL_ID=?", new String[] {"ch1"}));
        // The cursor is closed by try-with-resources before the delete calls run.
        try (Cursor cursor = resolver.query(uri, EpisodeLikeProvider.PROJECTION, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // Columns are looked up by name, so the assertion does not depend on the order of
            // PROJECTION.
            assertEquals("Evening", cursor.getString(cursor.getColumnIndexOrThrow("CHANNEL_TITLE")));
        }
        // A single-row address is refused by the data calls.
        assertEquals(-1, resolver.delete(Uri.withAppendedPath(uri, "1"), null, null));
        // The base URI with a selection removes the single remaining row.
        assertEquals(1, resolver.delete(uri, "CHANNEL_ID=?", new String[] {"ch1"}));
    }
}
