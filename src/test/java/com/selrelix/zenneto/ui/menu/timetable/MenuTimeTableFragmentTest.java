/*
 * Tests the timetable against a local ZennetoServer started for each test. The app finds the
 * server through the zenneto.server system property. The default time zone is set to Seoul in
 * @Before and restored in @After, so the app's day and the test's ZonedDateTime day agree. Tests
 * open the timetable from the menu home and read each channel's sub-fragment items. They cover
 * today's programs, the day arrows, likes checked in both LikeDatabase and the app's view model, a
 * signed-in member's alert, and each channel's adapter holding its own programs.
 */
package com.selrelix.zenneto.ui.menu.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import db.LikeDB;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.member.LoginActTest;
import com.selrelix.zenneto.ui.menu.MenuHomeFragment;
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/** Timetable, opened from the menu: each channel's programs of the day from the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTimeTableFragmentTest {
    private ZennetoServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Captured when the test instance is built, before startServer changes the default, so
     * stopServer can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startServer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul")); // a device in Korea: its day is the schedule's
        // Port 0 lets the system pick a free port; address() then gives the URL the app is pointed
        // at.
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        // The property is cleared and the zone restored so later tests see neither this server nor
        // the Seoul zone.
        System.clearProperty("zenneto.server");
        server.stop();
        TimeZone.setDefault(zone);
    }

    private static List<String> titles(TimeTableSubFragment page) {
        // Program titles in list order, the form compared against List.of below.
        List<String> titles = new ArrayList<>();
        for (TimeTableSubFragment.ExpandableTimeTableItem item : page.getTableItems()) titles.add(item.getTimetableResponseItem().getTitle());
        return titles;
    }

    private MenuTimeTableFragment openTimetable() throws Exception {
        // Starts the app itself; the overload below takes a started activity so a test can sign in
        // first.
        return openTimetable(MainScreens.start(app));
    }

    private MenuTimeTableFragment openTimetable(MainAct main) throws Exception {
        MenuHomeFragment home = (MenuHomeFragment) MainScreens.menu(main);
        home.getBinding().tvMenuHomeSchedule.performClick();
        MainScreens.idle(300);
        return (MenuTimeTableFragment) MainScreens.top(main);
    }

    @Test
    public void scheduleOfEachChannelForTheDay() throws Exception {
        MenuTimeTableFragment timetable = openTimetable();

        TimeTableSubFragment love = timetable.getMFragmentLove();
        // The Love list loads asynchronously, so the test waits for it before reading it.
        assertTrue(MainScreens.waitFor(() -> !love.getTableItems().isEmpty()));
        DayOfWeek day = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getDayOfWeek();
        // Chooses the expected program by the day in Seoul. For example, a Saturday expects "Love
        // Weekend" and a Tuesday expects "Love Weekday".
        boolean weekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
        assertEquals(List.of(weekend ? "Love Weekend" : "Love Weekday"), titles(love));
        TimeTableResponseItem onair = love.getTableItems().get(0).getTimetableResponseItem();
        // Today's single Love program is flagged on air.
        assertEquals("Y", onair.getOnairFlag());
        ScreenCheck.check(timetable.requireActivity());

        // Tapping the Power FM tab loads that channel's page, which lists four programs in this
        // order.
        timetable.getBinding().tvPowerfm.performClick();
        TimeTableSubFragment power = timetable.getMFragmentPower();
        assertTrue(MainScreens.waitFor(() -> !power.getTableItems().isEmpty()));
        assertEquals(List.of("Morning Power", "Power Noon", "Drive Power", "Night Power"), titles(power));
    }

    /** The day arrows: the next day of the other kind (the weekend after weekdays, Monday after it) has its own programs, none on air. */
    @Test
    public void arrowsShowAnotherDaysSchedule() throws Exception {
        MenuTimeTableFragment timetable = openTimetable();
        TimeTableSubFragment love = timetable.getMFragmentLove();
        assertTrue(StartedApp.await(() -> !love.getTableItems().isEmpty()));
        ZonedDateTime day = ZonedDateTime.now(ZoneId.of("Asia/Seoul"));
        // ISO day values 6 and 7 are Saturday and Sunday.
        boolean weekend = day.getDayOfWeek().getValue() >= 6;
        // Taps right until the day's kind changes. For example, from a Wednesday it takes three
        // taps to reach Saturday; from a Saturday it takes two taps to reach Monday.
        do {
            // The first item is kept so a new list can be told apart by identity once the next
            // day's answer replaces it.
            Object shown = love.getTableItems().get(0);
            timetable.getBinding().llRight.performClick();
            day = day.plusDays(1);
            // one day at a time: each day's answer before the next tap
            assertTrue(StartedApp.await(() -> !love.getTableItems().isEmpty() && love.getTableItems().get(0) != shown));
        } while (day.getDayOfWeek().getValue() >= 6 == weekend);

        // The header shows the day of month in two digits; for example, the 5th shows as "05".
        assertEquals(String.format("%02d", day.getDayOfMonth()), timetable.getBinding().tvMenuScheduleDay.getText().toString());
        assertEquals(List.of(weekend ? "Love Weekday" : "Love Weekend"), titles(love));
        // Another day's program is not on air.
        assertEquals("N", love.getTableItems().get(0).getTimetableResponseItem().getOnairFlag());
    }

    /** A program's like goes to the server and is kept on the device (the app's likes reloaded); a second tap takes it back. */
    @Test
    public void likeIsCountedKeptAndTakenBack() throws Exception {
        TimeTableSubFragment love = openTimetable().getMFragmentLove();
        RecyclerView list = love.getBinding().rvMenuTImeTableList;
        final TimeTableAdapter.TimeTableViewHolder[] row = new TimeTableAdapter.TimeTableViewHolder[1];
        // Waits until row 0 is bound and its like view has a click listener, so the tap below is
        // handled.
        assertTrue(MainScreens.waitFor(() -> (row[0] = (TimeTableAdapter.TimeTableViewHolder) list.findViewHolderForAdapterPosition(0)) != null
                && row[0].getBinding().tvTimeTableItemLike.hasOnClickListeners()));
        String vodid = love.getTableItems().get(0).getTimetableResponseItem().getVodid();
        HomeViewModel model = ((ZennetoApplication) app).getAppViewModel();

        row[0].getBinding().tvTimeTableItemLike.performClick();
        // A like counts only when both the device's like store and the view model's reloaded likes
        // hold the program.
        assertTrue(MainScreens.waitFor(() -> LikeDatabase.isLiked(app, vodid) && liked(model, vodid)));

        row[0].getBinding().tvTimeTableItemLike.performClick();
        assertTrue(MainScreens.waitFor(() -> !LikeDatabase.isLiked(app, vodid) && !liked(model, vodid)));
    }

    /** A signed-in member's alert: set and removed from the bell, and flagged by the timetable again. */
    @Test
    public void alertIsSetFlaggedAndRemoved() throws Exception {
        MainAct main = MainScreens.start(app);
        // Signs in after the app starts and before the timetable opens, so the timetable loads for
        // the member.
        LoginActTest.logIn(app, "listener1", "radio1234");
        MenuTimeTableFragment timetable = openTimetable(main);
        TimeTableSubFragment love = timetable.getMFragmentLove();
        RecyclerView list = love.getBinding().rvMenuTImeTableList;
        final TimeTableAdapter.TimeTableViewHolder[] row = new TimeTableAdapter.TimeTableViewHolder[1];
        assertTrue(MainScreens.waitFor(() -> (row[0] = (TimeTableAdapter.TimeTableViewHolder) list.findViewHolderForAdapterPosition(0)) != null
                && row[0].getBinding().tvTimeTableItemAlarm.hasOnClickListeners()));
        TimeTableResponseItem program = love.getTableItems().get(0).getTimetableResponseItem();
        assertEquals("N", program.getNotificationFlag());

        row[0].getBinding().tvTimeTableItemAlarm.performClick();
        // The flag is updated on the item object itself, so the same object read before the tap
        // shows "Y".
        assertTrue(MainScreens.waitFor(() -> "Y".equals(program.getNotificationFlag())));
        // The next day and back: the timetable, loaded again, flags the program.
        for (android.view.View arrow : new android.view.View[] {timetable.getBinding().llRight, timetable.getBinding().llLeft}) {
            Object shown = love.getTableItems().get(0);
            arrow.performClick();
            assertTrue(MainScreens.waitFor(() -> !love.getTableItems().isEmpty() && love.getTableItems().get(0) != shown));
        }
        TimeTableResponseItem reloaded = love.getTableItems().get(0).getTimetableResponseItem();
        assertEquals(program.getVodid(), reloaded.getVodid());
        assertEquals("Y", reloaded.getNotificationFlag());

        // The row is looked up again, because the reload rebinds the list and the earlier holder
        // may no longer be at position 0.
        assertTrue(MainScreens.waitFor(() -> (row[0] = (TimeTableAdapter.TimeTableViewHolder) list.findViewHolderForAdapterPosition(0)) != null
                && row[0].getBinding().tvTimeTableItemAlarm.hasOnClickListeners()));
        row[0].getBinding().tvTimeTableItemAlarm.performClick();
        // The second tap clears the flag on the reloaded item.
        assertTrue(MainScreens.waitFor(() -> "N".equals(reloaded.getNotificationFlag())));
    }

    /** Whether the app's likes, as the view model last loaded them, hold the program. */
    private static boolean liked(HomeViewModel model, String vodid) {
        // A null value means the likes have not been loaded yet, so the program is not counted as
        // liked.
        if (model.getLikeData().getValue() == null) return false;
        // The list is read untyped, and each element is cast to LikeDB to compare its vod id.
        for (Object like : (List<?>) model.getLikeData().getValue()) {
            if (vodid.equals(((LikeDB) like).getVod_id())) return true;
        }
        return false;
    }

    /** Love, then its neighbour Power, both kept by the pager: each channel's list shows its own programs, not the last loaded channel's. */
    @Test
    public void eachChannelListShowsItsOwnPrograms() throws Exception {
        MenuTimeTableFragment timetable = openTimetable();
        TimeTableSubFragment love = timetable.getMFragmentLove();
        assertTrue(MainScreens.waitFor(() -> !love.getTableItems().isEmpty()));
        timetable.getBinding().tvPowerfm.performClick();
        TimeTableSubFragment power = timetable.getMFragmentPower();
        assertTrue(MainScreens.waitFor(() -> !power.getTableItems().isEmpty()));
        // Lets the pager settle with both pages kept before their adapters are read.
        MainScreens.idle(300);

        List<String> shown = new ArrayList<>();
        // Compares Love's adapter items with Love's own items. Love's adapter showing Power's
        // programs would fail here, and Power's adapter must hold its four.
        for (TimeTableSubFragment.ExpandableTimeTableItem item : love.getAdapter().getItems()) shown.add(item.getTimetableResponseItem().getTitle());
        assertEquals(titles(love), shown);
        assertEquals(4, power.getAdapter().getItemCount());
    }
}
