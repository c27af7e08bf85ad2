package com.selrelix.zenneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.stream.v2.PlayerService;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** On-air widgets (issue 9): the older player service reads the channel's broadcast plan; ZennetoAt's on-air page shows it. */
@RunWith(RobolectricTestRunner.class)
public class OnairWidgetsTest {
    @Rule public final StartedApp started = new StartedApp();
    private ServiceController<PlayerService> player;

    @After
    public void stopPlayer() {
        // The service leaves the app-wide plans and listeners as Android leaves them when it ends.
        if (player != null) player.unbind().destroy();
        ZennetoAtTest.downloads.destroy();
    }

    @Test
    public void onAirPageShowsTheProgramOfThePlan() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = ZennetoAtTest.open(app, "RA01");
        // The older player service starts as a screen's FmPlayer.bindToService starts and binds it.
        player = Robolectric.buildService(PlayerService.class).create().bind();

        // Love FM's plan of today (Seoul's weekday) holds one program from 0000 to 2400.
        DayOfWeek day = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getDayOfWeek();
        String expected = day.getValue() <= 5 ? "Love Weekday" : "Love Weekend";
        TextView title = at.mCenterLayout.mOnairView.mOnairBroadcastView.titleText;
        assertTrue("the plan's program shows", StartedApp.await(() -> expected.contentEquals(title.getText())));
        ScreenCheck.check(at);

        // Love FM's program has a video radio: its button opens it.
        at.mCenterLayout.mOnairView.mOnairBroadcastView.boraButton.performClick();
        assertTrue("the video radio opens", StartedApp.await(() -> {
            Intent next = shadowOf(at).getNextStartedActivity();
            return next != null && BoraAt.class.getName().equals(next.getComponent().getClassName());
        }));
    }
}
