package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.DateUtils;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.SelectedSong.SelectedSongView;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;
import com.selrelix.zenneto.archive.presentation.ArchiveAt_new;
import com.selrelix.zenneto.archive.presentation.ArchiveCategoryPopAt;
import com.selrelix.zenneto.archive.presentation.ArchiveSortPopAt;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveChannelListAdapter;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveChartView_new;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveRecommendationView_new;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveTotalView_new;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveHomeView;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.DataBroadcastPlan;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.download.task.DownloadService;
import com.selrelix.zenneto.epg.ProgramListView;
import com.selrelix.zenneto.helper.SlidingMenuView;
import com.selrelix.zenneto.layout.right.RightLayout;
import com.selrelix.zenneto.settings.SettingsDataView;
import com.selrelix.zenneto.settings.SettingsView;
import com.selrelix.zenneto.stream.v2.PlayerService;
import com.selrelix.zenneto.web.WebEpgView;
import com.selrelix.zenneto.web.WebNoticeView;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The older main screen: ZennetoAt as the older intro starts it, its on-air page, the channel menu, the
 * schedule pages, the song list, the timetable, notices, settings and the comment log.
 */
@RunWith(RobolectricTestRunner.class)
public class ZennetoAtTest {
    @Rule public final StartedApp started = new StartedApp();
    private ServiceController<PlayerService> player;

    /** The download service that open() started for the screens; the test that opened them ends it. */
    static ServiceController<DownloadService> downloads;

    @After
    public void stopPlayer() {
        if (player != null) player.unbind().destroy();
        downloads.destroy();
    }

    /** The screen that open() opened. */
    static org.robolectric.android.controller.ActivityController<ZennetoAt> screen;

    /** ZennetoAt as the older intro opens it for a user who last listened to the channel. */
    static ZennetoAt open(Application app, String channel) throws Exception {
        SecurePreferences.putStringValue("KEY_FM_CHANNEL", channel, app);
        AppInstance.getInstance().setFmChannel(channel);
        Intent main = OldStartTest.startOld(app, new Intent(app, IntroAt.class));
        // The screens start the download service before they bind it (DownloadTaskManager.bindToService).
        downloads = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                downloads.get().onBind(new Intent()));
        screen = Robolectric.buildActivity(ZennetoAt.class, main).setup();
        ZennetoAt at = screen.get();
        // Drawn after its first layout, as a device draws it (the host draws only when a test does), the sliding
        // menu rests on its center page: the menu that it selects 300 ms later slides no side menu over a check.
        ScreenCheck.draw(at.getWindow().getDecorView());
        return at;
    }

    @Test
    public void onAirPageComesUpAndTheLeftMenuChangesTheChannel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The user last listened to Love FM.
        ZennetoAt at = open(app, "RA01");
        idle();
        // The first channel's on-air page in the sliding menu's center.
        assertEquals(1008, at.mLeftLayout.mSelectedMenu);
        assertTrue(at.mCenterLayout.mOnairView.isShown());

        // Power FM's row in the left menu.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 2, 2);
        idle();
        assertEquals(1009, at.mLeftLayout.mSelectedMenu);
        assertEquals("RA02", AppInstance.getInstance().getFmChannel());
        assertTrue(at.mCenterLayout.mOnairView.isShown());
        ScreenCheck.check(at);

        // Gorealram's row: its program on air (day or night by the clock) titles the page.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 3, 3);
        TextView title = at.mCenterLayout.mOnairView.mOnairBroadcastView.titleText;
        assertTrue(StartedApp.await(() -> title.getText().toString().startsWith("Gorealram ")));
        assertEquals(1010, at.mLeftLayout.mSelectedMenu);
        assertEquals("RA03", AppInstance.getInstance().getFmChannel());
    }

    /** Once the screen is closed, its on-air page's volume bar no longer follows the shared volume. */
    @Test
    public void closedScreensVolumeBarLeavesTheSharedVolume() throws Exception {
        ZennetoAt at = open(ApplicationProvider.getApplicationContext(), "RA01");
        idle();
        com.selrelix.zenneto.onair.OnairVolBar bar = at.mCenterLayout.mOnairView.mVolBar;
        assertTrue(bar.mVolumeSeekBar != null);
        screen.pause().stop().destroy();
        int before = bar.mVolumeSeekBar.getProgress();
        com.selrelix.zenneto.helper.VolumeControl.sharedVolumeControl().setVolume(before == 0 ? 1f : 0f);
        assertEquals(before, bar.mVolumeSeekBar.getProgress());
    }

    @Test
    public void listenAgainPageListsTheChannelsProgramsAndOpensOnesReplays() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA02");
        // The older player service reads the program map, which the schedule pages list.
        player = Robolectric.buildService(PlayerService.class).create().bind();
        assertTrue(StartedApp.await(() -> AppInstance.getInstance().getImageProgramFromVodId("PW01") != null));

        // "Listen again" in the left menu: Power FM's four programs.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 7, 7);
        idle();
        ProgramListView page = (ProgramListView) at.mCenterLayout.targetView;
        ListView list = page.listView;
        assertEquals(4, list.getAdapter().getCount());
        ScreenCheck.check(at);
        list.performItemClick(null, 0, 0);
        Intent archive = shadowOf(app).getNextStartedActivity();
        assertEquals(ArchiveAt.class.getName(), archive.getComponent().getClassName());
        assertEquals("PW01", archive.getStringExtra("KEY_BUNDLE_ID_VOD"));

        // The replays screen lists Morning Power's replays (the header, its best replays, two replays, "more"); each
        // one's download button fetches it into the download folder, each to a file of its own.
        ArchiveAt replays = Robolectric.buildActivity(ArchiveAt.class, archive).setup().get();
        ListView rows = replays.findViewById(R.id.archive_lv_list);
        assertTrue(StartedApp.await(() -> rows.getAdapter().getCount() == 5));
        ScreenCheck.check(replays);
        assertEquals("Morning Power's best warm-ups",
                ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.cell_best_tv_title)).getText().toString());
        View first = rows.getAdapter().getView(2, null, rows);
        assertEquals("Friday warm-up", ((TextView) first.findViewById(R.id.cell_tv_title)).getText().toString());
        first.findViewById(R.id.cell_rl_btn_right).performClick();
        File file = new File(DownloadTaskManager.FILE_ROOT, "PW01_A202.mp3");
        assertTrue(StartedApp.await(() -> file.length() > 0 && DownloadTaskManager.getDownloadingTaskCount() == 0));
        rows.getAdapter().getView(3, null, rows).findViewById(R.id.cell_rl_btn_right).performClick();
        File second = new File(DownloadTaskManager.FILE_ROOT, "PW01_A201.mp3");
        assertTrue(StartedApp.await(() -> second.length() > 0 && DownloadTaskManager.getDownloadingTaskCount() == 0));
        assertTrue(file.length() > 0);

        // The best row opens the best screen: its title, then its own replays and "more".
        rows.performItemClick(null, 1, 1);
        Intent best = shadowOf(app).getNextStartedActivity();
        assertEquals("PW91", best.getStringExtra("KEY_BUNDLE_ID_VOD"));
        ArchiveAt bestScreen = Robolectric.buildActivity(ArchiveAt.class, best).setup().get();
        ListView bestRows = bestScreen.findViewById(R.id.archive_lv_list);
        assertTrue(StartedApp.await(() -> bestRows.getAdapter().getCount() == 3));
        ScreenCheck.check(bestScreen);
        assertEquals("Morning Power's best warm-ups",
                ((TextView) bestScreen.findViewById(R.id.archive_best_tv_title)).getText().toString());
        assertEquals("The listeners' favourite warm-up",
                ((TextView) bestRows.getAdapter().getView(0, null, bestRows).findViewById(R.id.cell_tv_title)).getText().toString());
    }

    /** The left menu's "Podcast" (its coach marks seen before), then its tab at index (0 is the home tab): the tab's page. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T podcastTab(ZennetoAt at, int index) {
        at.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).edit().putBoolean("home", true).commit();
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 4, 4);
        ArchiveHomeView home = (ArchiveHomeView) at.mCenterLayout.targetView;
        if (index > 0) home.tabs[index].performClick();
        return (T) ((ViewGroup) home.findViewById(R.id.podcast_fl_content)).getChildAt(0);
    }

    @Test
    public void podcastHomeShowsTheNewestChannelsAndTheTopTen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");

        // "Podcast" in the left menu: the home tab.
        ArchiveTotalView_new tab = podcastTab(at, 0);
        assertTrue(StartedApp.await(() -> tab.newGrid != null && tab.tenGrid != null));
        assertEquals(6, tab.newGrid.getAdapter().getCount());
        idle();
        ScreenCheck.check(at);
        // The top ten by subscribers: Jazz Corner (510) first.
        assertEquals("P03", ((ChannelInfo) tab.tenGrid.getAdapter().getItem(0)).id);
        assertEquals(1, ((ChannelInfo) tab.tenGrid.getAdapter().getItem(0)).getRanking());
        tab.tenGrid.performItemClick(null, 0, 0);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ArchiveAt_new.class.getName(), page.getComponent().getClassName());
        assertEquals("P03", page.getStringExtra("channelID"));
    }

    @Test
    public void podcastHomeChannelsTabListsOnlyTheChosenCategorysChannels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        // "Podcast" in the left menu, then its channels tab: all six channels.
        ArchiveRecommendationView_new tab = podcastTab(at, 1);
        assertTrue(StartedApp.await(() -> tab.listAdapter != null && tab.listAdapter.getCount() == 6));

        // The category popup's row 음악 (Music): Jazz Corner and Top Tracks alone.
        tab.categoryArea.performClick();
        ArchiveCategoryPopAt categories = Robolectric.buildActivity(ArchiveCategoryPopAt.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        categories.categoryList.performItemClick(null, 9, 9);
        assertTrue(StartedApp.await(() -> tab.listAdapter != null));
        assertEquals("음악", tab.categoryText.getText().toString());
        assertEquals(2, tab.listView.getAdapter().getCount());

        // The sort popup's 가나다 (by title) keeps just them, in that order.
        tab.sortArea.performClick();
        ArchiveSortPopAt sorts = Robolectric.buildActivity(ArchiveSortPopAt.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        sorts.categoryList.performItemClick(null, 0, 0);
        assertTrue(StartedApp.await(() -> tab.listAdapter != null));
        assertEquals(2, tab.listView.getAdapter().getCount());
        assertEquals("Jazz Corner", ((ChannelInfo) tab.listView.getAdapter().getItem(0)).title);
        assertEquals("Top Tracks", ((ChannelInfo) tab.listView.getAdapter().getItem(1)).title);
    }

    @Test
    public void podcastHomeChartTabRanksTheChannelsByTheDay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        // "Podcast" in the left menu, then its chart tab: today's channel ranking, Top Tracks (500 plays) first.
        ArchiveChartView_new chart = podcastTab(at, 2);
        assertTrue(StartedApp.await(() -> chart.allAdapter != null));
        assertEquals(6, chart.allListView.getAdapter().getCount());
        assertEquals("P04", ((ChannelInfo) chart.allListView.getAdapter().getItem(0)).id);
        // The channel ranking alone shows: the episode and subscription rankings, not loaded, are hidden.
        assertTrue(chart.findViewById(R.id.lv_episode).getVisibility() != View.VISIBLE
                && chart.findViewById(R.id.gv_recommend).getVisibility() != View.VISIBLE);
        idle();
        ScreenCheck.check(at);

        // The previous-day button: yesterday's ranking.
        String today = DateUtils.getNowDateString();
        ArchiveChannelListAdapter todays = chart.allAdapter;
        chart.prevButton.performClick();
        assertTrue(StartedApp.await(() -> chart.allAdapter != todays && chart.allListView.isShown()));
        assertEquals(DateUtils.getDateAdd(DateUtils.getDateFromDateString(today), -1), chart.currentDate);
        assertEquals(DateUtils.dateMakeSub(chart.currentDate, "."), chart.dateText.getText().toString());
        // Next: today again; next once more: tomorrow's is not out yet.
        chart.nextButton.performClick();
        assertTrue(StartedApp.await(() -> chart.allListView.isShown()));
        assertEquals(today, chart.currentDate);
        chart.nextButton.performClick();
        assertEquals("내일 순위는 내일 확인해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(today, chart.currentDate);
    }

    @Test
    public void songListPageShowsTheSongsOfTheProgramOnAir() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        // The older player service reads the channel's plan, which names the program on air.
        player = Robolectric.buildService(PlayerService.class).create().bind();
        assertTrue(StartedApp.await(() -> AppInstance.getInstance().getCurrentProgram() != null));

        // "Song list" in the left menu: the songs of Love FM's program on air, from its playlist on the server.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 6, 6);
        SelectedSongView page = (SelectedSongView) at.mCenterLayout.targetView;
        assertTrue(StartedApp.await(() -> page.songList.size() == 2));
        assertEquals("Midnight Letter", page.songList.get(0).getSongTitle());
        assertEquals("Night Owls", page.songList.get(0).getArtistName());
        idle();
        ScreenCheck.check(at);
    }

    @Test
    public void schedulePageShowsTheChannelsTimetableAndSwitchesChannels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA02");
        // "Schedule" in the left menu: Power FM's timetable page first.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 10, 10);
        idle();
        WebEpgView page = (WebEpgView) at.mCenterLayout.targetView;
        assertEquals(page.epgUrls[1], shadowOf(page.webView).getLastLoadedUrl());
        ScreenCheck.check(at);
        page.findViewById(R.id.web_epg_navi_list_btn_love_fm_parent).performClick();
        assertEquals(page.epgUrls[0], shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void noticePageOpensANoticeInWebDepthAt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        // "Notice" in the left menu: the notice board, whose notices open in WebDepthAt.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 11, 11);
        idle();
        WebNoticeView page = (WebNoticeView) at.mCenterLayout.targetView;
        assertEquals("https://play.broadcaster.example/m/app_notice.html?board_code=radiosection_notice",
                shadowOf(page.noticeWebView).getLastLoadedUrl());
        ScreenCheck.check(at);
        String notice = "https://play.broadcast.example/m/app_notice.html?board_code=radiosection_notice&cmd=view&no=5";
        assertTrue(shadowOf(page.noticeWebView).getWebViewClient().shouldOverrideUrlLoading(page.noticeWebView, notice));
        Intent depth = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDepthAt.class.getName(), depth.getComponent().getClassName());
        assertEquals(notice + "&from=zenneto", depth.getStringExtra("INTENT_KEY_URL"));
    }

    @Test
    public void settingsDataTabSwitchesMobileDataForTheRadio() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        boolean before = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", app);
        // "Settings" in the left menu, then its data tab: the radio's mobile data switch (nothing plays).
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 13, 13);
        idle();
        SettingsView settings = (SettingsView) at.mCenterLayout.targetView;
        settings.findViewById(R.id.settings_navi_list_btn_data_parent).performClick();
        SettingsDataView data = (SettingsDataView) settings.contentLayout.getChildAt(0);
        ScreenCheck.check(at);
        data.fmSwitch.performClick();
        assertEquals(!before, SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", app));
    }

    @Test
    public void commentPageListsTheChannelsCommentsAndOpensTheEmoticons() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        // The older player service reads the channel's plan again and announces its program, and at each announcement
        // the comment page empties its list (it reads it when the user slides to it): the page is opened after the
        // service's plan has come, not the plan held before (read when open() set the channel, or an earlier test's).
        assertTrue(StartedApp.await(() -> AppInstance.getInstance().getCurrentProgram() != null));
        DataBroadcastPlan held = AppInstance.getInstance().getBroadcastPlanFromChannel("RA01");
        player = Robolectric.buildService(PlayerService.class).create().bind();
        assertTrue(StartedApp.await(() -> AppInstance.getInstance().getBroadcastPlanFromChannel("RA01") != held));

        // Sliding to the right page (the comment log), once the screen has settled (300 ms after its first layout it
        // selects its center page): Love FM's comments from the server, newest first.
        StartedApp.idle(300);
        at.mSlidingMenuView.setNextPage(SlidingMenuView.RIGHT_PAGE);
        RightLayout comments = at.mRightLayout;
        assertTrue("newest first", StartedApp.await(() -> comments.gonggamItems.size() == 3
                && "출근길에 잘 듣고 있어요".equals(comments.gonggamItems.get(0).content)));
        // (the slide takes 400 ms of the app's clock; the check draws the page where the slide ends)
        StartedApp.idle(400);
        assertEquals(SlidingMenuView.RIGHT_PAGE, at.mSlidingMenuView.getCurrentPage());
        ScreenCheck.check(at);
        // A screen reader reads each comment row as its comment.
        java.util.ArrayList<View> spoken = new java.util.ArrayList<>();
        comments.listView.findViewsWithText(spoken, "출근길에 잘 듣고 있어요", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, spoken.size());
        comments.emoticonButton.performClick();
        assertTrue("the emoticon panel opens", comments.isShowingEmoticon());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void tappingTheLeftMenusSpacerRowKeepsTheChosenMenu() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        idle();
        assertEquals(1008, at.mLeftLayout.mSelectedMenu);
        // The user opens the left menu and taps the blank row between the on-air rows and the others.
        StartedApp.idle(300);
        at.mSlidingMenuView.setNextPage(SlidingMenuView.LEFT_PAGE);
        StartedApp.idle(400);
        ScreenCheck.draw(at.getWindow().getDecorView());
        ListView menu = at.mLeftLayout.listView;
        menu.getChildAt(5 - menu.getFirstVisiblePosition()).performClick();
        idle();
        assertEquals(1008, at.mLeftLayout.mSelectedMenu);
    }

    /** The song list's "today" button shows only on a day other than today, and brings the list back to today. */
    @Test
    public void songListTodayButtonShowsOnAnotherDayAndGoesBackToToday() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoAt at = open(app, "RA01");
        player = Robolectric.buildService(PlayerService.class).create().bind();
        assertTrue(StartedApp.await(() -> AppInstance.getInstance().getCurrentProgram() != null));
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 6, 6);
        SelectedSongView page = (SelectedSongView) at.mCenterLayout.targetView;
        assertTrue(StartedApp.await(() -> page.songList.size() == 2));
        assertEquals(View.GONE, page.todayButton.getVisibility());
        page.leftButton.performClick();
        assertEquals(View.VISIBLE, page.todayButton.getVisibility());
        page.todayButton.performClick();
        assertEquals(page.nowDate, page.dateString);
        assertEquals(View.GONE, page.todayButton.getVisibility());
    }
}
