/*
 * Drives simple mode end to end under Robolectric. A stored preference makes the started main
 * screen open simple mode, and the test rebuilds that activity from the captured intent. It taps
 * the channel tabs and checks both the shared broadcast state and the program title shown. It then
 * opens the video radio screen from Love FM and checks its channel images, and finally closes
 * simple mode and checks that the preference was cleared. Each step depends on the one before: the
 * channel chosen in simple mode decides which logo and badge the video screen shows.
 */
package com.selrelix.zenneto.ui.activities;

import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.MainScreens;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Simple mode: the simplified live player that the main screen's handler reopens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleModeActTest {
    @Rule
    public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void mainScreenReopensSimpleModeWhichShowsEachChannelsProgram() throws Exception {
        // The flag is set before the main screen starts, because the main screen's handler must
        // see it to reopen simple mode. The close at the end is expected to set it back to false.
        Prefs.putBoolean("KEY_FORCE_START_SIMPLE_MODE", true, app); // left open in the last session
        MainAct main = MainScreens.start(app);
        Intent opened = null;
        // Drains every activity start queued so far and keeps the last one aimed at SimpleModeAct,
        // so other screens the main screen starts do not hide it. If none matched, opened stays
        // null and the assert below fails.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (SimpleModeAct.class.getName().equals(i.getComponent().getClassName())) opened = i;
        }
        assertTrue("the main screen's handler opens simple mode", opened != null);

        // Robolectric only records the start, so the activity is built from the captured intent to
        // receive the same extras the main screen passed.
        SimpleModeAct simple = Robolectric.buildActivity(SimpleModeAct.class, opened).setup().get();
        ScreenCheck.check(simple);
        simple.getBinding().tvPowerfm.performClick();
        // The click's effects run on the main looper, and idling 100 ms lets the channel change
        // reach BroadcastStateStore before it is read.
        MainScreens.idle(100);
        assertEquals("RA02", BroadcastStateStore.Companion.getInstance().getFmChannel());
        assertTrue(simple.getBinding().tvPowerfm.isSelected());
        String power = simple.getBinding().tvTitle.getText().toString();
        // The title depends on the time of day the test runs, so any of the four Power FM program
        // names passes. The failure message shows the title that was found.
        assertTrue(power, Set.of("Morning Power", "Power Noon", "Drive Power", "Night Power").contains(power));

        simple.getBinding().tvLovefm.performClick();
        assertTrue(simple.getBinding().tvTitle.getText().toString().startsWith("Love We"));

        // Love FM's video radio opens with the channel's logo and badge.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The queue was drained just above, so the next started activity read below is the one
        // this click starts.
        simple.findViewById(com.selrelix.zenneto.R.id.bora_layout).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleBoraAct.class.getName(), video.getComponent().getClassName());
        SimpleBoraAct bora = Robolectric.buildActivity(SimpleBoraAct.class, video).setup().get();
        MainScreens.idle(100);
        // getCreatedFromResId names the drawable resource the image came from, so the check
        // compares resource ids, not bitmaps.
        assertEquals(com.selrelix.zenneto.R.drawable.simple_bora_logo_lovefm, shadowOf(bora.getBinding().ivChannel.getDrawable()).getCreatedFromResId());
        assertEquals(com.selrelix.zenneto.R.drawable.simple_bora_badge_lovefm, shadowOf(bora.getBinding().vChannel.getBackground()).getCreatedFromResId());
        ScreenCheck.check(bora);

        simple.getBinding().closeLayout.performClick();
        assertTrue(simple.isFinishing());
        // Closing clears the force-start flag, so the next main screen start would not reopen
        // simple mode.
        assertFalse(Prefs.getBoolean("KEY_FORCE_START_SIMPLE_MODE", app));
    }
}
