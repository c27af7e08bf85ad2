/*
 * Exercises the Prefs helpers on a fresh app. A missing key reads as absent, as null, or as the
 * default value. Values written through the plain and multi-process setters read back, one of them
 * straight from the preferences file. Removing a key makes it absent again.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "Zenneto" preferences keep what the app stores (user, channel, flags) until it is removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {
    @Test
    public void storedValuesComeBackFromTheFileUntilRemoved() {
        Context context = ApplicationProvider.getApplicationContext();
        // Robolectric starts each test with empty shared preferences, so nothing is stored yet.
        assertFalse(Prefs.isExistKey(Prefs.KEY_USER_ID, context));
        assertNull(Prefs.getString(Prefs.KEY_USER_ID, context));
        assertEquals(Prefs.defValue, Prefs.getInt(Prefs.KEY_POPUP_DONT_SHOW_DATE, context));

        Prefs.putString(Prefs.KEY_USER_ID, "listener01", context);
        // Written with the multi-process setter and read back with the plain getter, while the
        // boolean goes the other way, so both paths must share one store.
        Prefs.putStringValueMultiProcess(Prefs.KEY_FM_CHANNEL, "RA02", context);
        Prefs.putBoolean(Prefs.KEY_AUTO_LOGIN, true, context);
        Prefs.putInt(Prefs.KEY_POPUP_DONT_SHOW_DATE, 20261214, context);

        // Read back through the file itself, as the next start of the app would.
        assertEquals("listener01", context.getSharedPreferences("Zenneto", Context.MODE_PRIVATE)
                .getString(Prefs.KEY_USER_ID, null));
        assertEquals("RA02", Prefs.getString(Prefs.KEY_FM_CHANNEL, context));
        assertTrue(Prefs.getBooleanValueMultiProcess(Prefs.KEY_AUTO_LOGIN, context));
        assertEquals(20261214, Prefs.getInt(Prefs.KEY_POPUP_DONT_SHOW_DATE, context));

        Prefs.removeValue(Prefs.KEY_USER_ID, context);
        assertFalse(Prefs.isExistKey(Prefs.KEY_USER_ID, context));
        assertNull(Prefs.getString(Prefs.KEY_USER_ID, context));
        // A null key with a null context still gives false rather than throwing.
        assertFalse(Prefs.getBoolean(null, null));
    }
}
