package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.my.MyAt;
import com.selrelix.zenneto.onair.OnairView;
import com.selrelix.zenneto.stream.v2.PlayerService;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** On-air widgets: the older player service reads the channel's broadcast plan; ZennetoAt's on-air page shows it. */
@RunWith(RobolectricTestRunner.class)
public class OnairWidgetsTest {
    @Rule public final StartedApp started = new StartedApp();
    private ServiceController<PlayerService> player;
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stopPlayer() {
        TimeZone.setDefault(zone);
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

    @Test
    public void listenAgainButtonOpensTheReplaysOfTheProgramOnAir() throws Exception {
        OnairView onair = morningOnPowerFm();
        ZennetoAt at = onair.mZennetoAt;
        at.findViewById(R.id.tool_bar_btn_music).performClick();
        assertEquals("the replays panel opens", 1, onair.mUpDownContentLayout.getChildCount());
        ViewGroup panel = (ViewGroup) onair.mUpDownContentLayout.getChildAt(0);
        ListView rows = panel.findViewById(R.id.archive_lv_list);
        // The header, Morning Power's best replays, its two replays newest first, "more".
        assertTrue(StartedApp.await(() -> rows.getAdapter().getCount() == 5));
        StartedApp.idle(400); // the panel slides up; its buttons take taps again after 400 ms
        ScreenCheck.check(panel);
        assertEquals("Friday warm-up", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.cell_tv_title)).getText().toString());
        assertEquals("Thursday warm-up", ((TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.cell_tv_title)).getText().toString());
        // All of its rows are listed: the best one and the two replays.
        assertEquals("3 / 3", ((TextView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.cell_title_items)).getText().toString());
        // It ends in one short row, as tall as a replay's, with no other views (a spinner, a Download button) under its own.
        assertTrue(rows.getChildAt(4).getHeight() <= rows.getChildAt(3).getHeight());
        panel.findViewById(R.id.archive_title_iv_my).performClick();
        assertEquals(MyAt.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());
        // A tap on the title's centre closes the panel.
        panel.findViewById(R.id.archive_title_ll_center).performClick();
        assertTrue(StartedApp.await(() -> onair.mUpDownContentLayout.getChildCount() == 0));
    }

    @Test
    public void thePlanPanelTakesTheTapsOnItsOwnText() throws Exception {
        OnairView onair = morningOnPowerFm();
        onair.mZennetoAt.findViewById(R.id.tool_bar_btn_broadcast_plan).performClick();
        StartedApp.idle(400); // the plan panel slides up
        View panel = onair.mUpDownContentLayout.getChildAt(0);
        // The user taps the plan's date where it lies over the on-air page's Love FM button (a touch as the page takes it).
        Rect date = place(panel.findViewById(R.id.selected_song_text_date));
        assertTrue(date.intersect(place(onair.findViewById(R.id.onair_navi_list_bar_btn_love_parent))));
        long now = SystemClock.uptimeMillis();
        onair.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, date.exactCenterX(), date.exactCenterY(), 0));
        onair.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, date.exactCenterX(), date.exactCenterY(), 0));
        StartedApp.idle(400);
        assertEquals("the channel stays", "RA02", AppInstance.getInstance().getFmChannel());
        assertEquals(panel, onair.mUpDownContentLayout.getChildAt(0));
    }

    /** Where the view lies in its window (the on-air page fills it from its top left). */
    private static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** ZennetoAt on Power FM on a device where it is seven in the morning: Morning Power (PW01) is on air. */
    private OnairView morningOnPowerFm() throws Exception {
        int hour = ZonedDateTime.now(ZoneId.of("UTC")).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(19 - hour, 24) - 12)));
        ZennetoAt at = ZennetoAtTest.open(ApplicationProvider.getApplicationContext(), "RA02");
        player = Robolectric.buildService(PlayerService.class).create().bind();
        OnairView onair = at.mCenterLayout.mOnairView;
        assertTrue(StartedApp.await(() -> onair.programManager.getCurrentProgram() != null
                && AppInstance.getInstance().getImageProgramFromVodId("PW01") != null));
        assertEquals("PW01", onair.programManager.getCurrentProgram().vodId);
        return onair;
    }
}
