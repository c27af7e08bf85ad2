/*
 * Starts the main screen through StartedApp and handles the popups it opens in order. The ad popup
 * comes first and is closed by clicking inside it; after that the EventPopupDialog appears with
 * the intro's current popups. The test ticks "not today", closes the popup and checks that Prefs
 * holds today's date as an int. The two helpers return the first fragment of their type from the
 * activity's fragment manager, or null until one is added, so they are polled through
 * StartedApp.await.
 */
package app.appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.popup.AdPopupDialog;
import androidx.fragment.app.Fragment;
import app.playlist.Prefs;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** MainAct shows the intro's current popups in the event carousel; "not today" keeps it away until tomorrow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventPopupDialogTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void mainShowsTheCurrentPopupsAndNotTodayIsKept() throws Exception {
        MainAct main = app.main();
        // MainAct's ad popup comes first (its ad fails here); the user closes it.
        assertTrue(StartedApp.await(() -> adPopup(main) != null && adPopup(main).getRootView() != null));
        com.selrelix.zenneto.ScreenCheck.check(adPopup(main).getDialog());
        adPopup(main).getRootView().findViewById(R.id.fairplay_popup_inside).performClick();
        // The event popup is awaited only after the ad popup is closed, because it appears after
        // that.
        assertTrue(StartedApp.await(() -> popup(main) != null && popup(main).getDialog() != null));
        EventPopupDialog popup = popup(main);
        // Only the intro's popup of today; the old one and the inactive event stay out.
        assertEquals(1, popup.getAdapter().getItemCount());
        assertEquals("Welcome to Zenneto", popup.getList().get(0).getTitle());
        com.selrelix.zenneto.ScreenCheck.check(popup.getDialog());

        popup.getDialog().findViewById(R.id.check_layout).performClick();
        // The idle lets the check click's handling run before the popup is closed.
        StartedApp.idle(1000);
        popup.getDialog().findViewById(R.id.close_layout).performClick();
        StartedApp.idle(100);
        assertFalse(popup.getDialog() != null && popup.getDialog().isShowing());
        // BASIC_ISO_DATE gives the eight digits yyyyMMdd, so parsing them yields the single int
        // the pref is compared with.
        assertEquals(Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)),
                Prefs.getInt("KEY_POPUP_DONT_SHOW_DATE", main));
    }

    static AdPopupDialog adPopup(MainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdPopupDialog) return (AdPopupDialog) f;
        }
        return null;
    }

    static EventPopupDialog popup(MainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EventPopupDialog) return (EventPopupDialog) f;
        }
        return null;
    }
}
