/*
 * Tests two helpers on SimpleFileDownloader's Kotlin companion. isValidSplash is checked against
 * date windows built relative to today, and against a null context and a null start date.
 * getBaseUrl and getFileName are checked on how they split an image address into its folder, which
 * keeps the trailing slash, and its file name. The plain Application is configured, so the app's
 * own application class does not start for these checks.
 */
package com.selrelix.zenneto.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A downloaded splash is used only inside its date window, fetched from the folder of its address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleFileDownloaderTest {
    /**
     * Shifts today by offset days and formats the result as yyyyMMdd; Locale.US keeps the digits
     * ASCII whatever the default locale is, and day(-1) gives yesterday as eight digits.
     */
    private static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.getTime());
    }

    @Test
    public void splashWindowAndBaseUrl() {
        Context context = ApplicationProvider.getApplicationContext();
        SimpleFileDownloader.Companion d = SimpleFileDownloader.Companion;
        // The window from yesterday to tomorrow contains today, while the window from five days
        // ago to two days ago has already ended.
        assertTrue(d.isValidSplash(context, day(-1), day(1)));
        assertFalse(d.isValidSplash(context, day(-5), day(-2)));
        // A null context or a null start date makes the check false instead of failing.
        assertFalse(d.isValidSplash(null, day(-1), day(1)));
        assertFalse(d.isValidSplash(context, null, day(1)));
        assertEquals("http://img.example.org/splash/2026/", d.getBaseUrl("http://img.example.org/splash/2026/a.jpg"));
        assertEquals("a.jpg", d.getFileName("http://img.example.org/splash/2026/a.jpg"));
    }
}
