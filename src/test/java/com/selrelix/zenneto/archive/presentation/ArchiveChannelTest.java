package com.selrelix.zenneto.archive.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.PacedAudioTrack;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.archive.db.ChannelRssDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveMainPopContent;
import java.util.HashMap;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** The older podcast area: a channel page with its episodes, subscribed and liked, and an episode opened. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveChannelTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void channelPageListsEpisodesAndKeepsSubscribeAndLike() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        // As the podcast home's channel grid opens it (ArchiveTotalView_new).
        ArchiveAt_new at = Robolectric.buildActivity(ArchiveAt_new.class, new Intent(app, ArchiveAt_new.class)
                .putExtra("channelID", "P01")).setup().visible().get();
        TextView title = at.findViewById(R.id.archive_channel_main_title);
        assertTrue(StartedApp.await(() -> "Laugh Hour".contentEquals(title.getText()) && at.episodeAdapter != null));
        ListAdapter episodes = at.episodeAdapter;
        assertEquals(3, episodes.getCount());
        ScreenCheck.check(at);
        assertEquals("Laugh Hour #3", ((HashMap<?, ?>) episodes.getItem(0)).get("title"));

        // Subscribe and like: the server counts them, the channel is kept as subscribed.
        at.findViewById(R.id.archive_channel_main_rss_btn_none).performClick();
        at.findViewById(R.id.archive_channel_like).performClick();
        assertTrue(StartedApp.await(() -> "341".contentEquals(at.rssCount.getText()) && "53".contentEquals(at.likeCount.getText())));
        assertTrue(ChannelRssDbHelper.getInfoFromDb(app, "P01") != null);

        // An episode's row opens the player on it.
        at.episodeAdapter.getView(0, null, at.listView).findViewById(R.id.archive_channel_episord_list_text).performClick();
        Intent play = shadowOf(at).getNextStartedActivity();
        assertEquals(ArchivePlayerAt.class.getName(), play.getComponent().getClassName());
        assertEquals("P01_E3", play.getStringExtra("episode_id"));

        // The player opens on it, its seek bar driven by the next-play helper that the intro prepares.
        ((ZennetoApplication) app).prepareNextPlayHelper();
        app.getSharedPreferences("TUTORIAL", 0).edit().putBoolean("podcastplayer", true).commit();
        ArchivePlayerAt player = Robolectric.buildActivity(ArchivePlayerAt.class, play).setup().get();
        assertTrue(StartedApp.await(() -> "Laugh Hour #3".equals(player.playedEpisode.episodetitle)));
        ScreenCheck.check(player);

        // With a page of one, "more", then the sort popup's 오래된순: the new order from its first item.
        ActivityController<ArchiveAt_new> jazz = Robolectric.buildActivity(ArchiveAt_new.class,
                new Intent(app, ArchiveAt_new.class).putExtra("channelID", "P03"));
        jazz.get().pageLimit = 1;
        ArchiveAt_new page = jazz.setup().visible().get();
        assertTrue(StartedApp.await(() -> page.episodeAdapter != null && "1/3".contentEquals(page.readMoreCount.getText())));
        page.readMoreLayout.performClick();
        assertTrue(StartedApp.await(() -> page.episodeAdapter.getCount() == 2 && "2/3".contentEquals(page.readMoreCount.getText())));
        page.findViewById(R.id.rl_sort).performClick();
        ShadowActivity.IntentForResult sort = shadowOf(page).getNextStartedActivityForResult();
        ArchiveSort2Pop pop = Robolectric.buildActivity(ArchiveSort2Pop.class, sort.intent).setup().visible().get();
        pop.categoryList.performItemClick(null, 1, 1);
        shadowOf(page).receiveResult(sort.intent, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
        ListAdapter paged = page.episodeAdapter;
        assertTrue(StartedApp.await(() -> page.episodeAdapter != null && page.episodeAdapter != paged));
        assertEquals("오래된순", page.sortName.getText().toString());
        assertEquals("Jazz Corner #1", ((HashMap<?, ?>) page.episodeAdapter.getItem(0)).get("title"));
        assertEquals("1/3", page.readMoreCount.getText().toString());
    }

    /** The channel page's info box opens the channel's description; its close button, the button's area and the backdrop each close it. */
    @Test
    public void infoBoxShowsTheChannelsDescriptionAndEachCloseClosesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ArchiveAt_new at = Robolectric.buildActivity(ArchiveAt_new.class, new Intent(app, ArchiveAt_new.class)
                .putExtra("channelID", "P01")).setup().visible().get();
        assertTrue(StartedApp.await(() -> "Laugh Hour".contentEquals(((TextView) at.findViewById(R.id.archive_channel_main_title)).getText())));
        for (int close : new int[] {R.id.channel_pop_close, R.id.rl_channel_pop_close, R.id.back_click_area}) {
            at.findViewById(R.id.archive_channel_main_info_box).performClick();
            Intent info = shadowOf(at).getNextStartedActivity();
            ArchiveMainPopContent pop = Robolectric.buildActivity(ArchiveMainPopContent.class, info).setup().visible().get();
            assertEquals("About Laugh Hour", ((TextView) pop.findViewById(R.id.channel_content)).getText().toString());
            // The cover is asked for the channel's image (which this host's image loader can't reach).
            assertEquals("https://podcast.broadcaster.example/P01/cover.png", info.getStringExtra("imageUrl"));
            ScreenCheck.check(pop);
            assertTrue(pop.findViewById(R.id.channel_thum).getWidth() > 0);
            // A tap just inside each one's corner: on the button, on its area beside the button, on the backdrop.
            int[] xy = new int[2];
            pop.findViewById(close).getLocationInWindow(xy);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                pop.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + 2, xy[1] + 2, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pop.isFinishing());
        }
    }

    /**
     * The player's +15 s and -15 s move the playing episode from where it plays, within its length, and leaving
     * keeps where the user stopped (the seek bar follows the playback service's session, relayed by SessionRelay).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class, PacedAudioTrack.class})
    public void playerSeeksFromWhereItPlaysAndKeepsWhereTheUserStopped() throws Exception {
        // Frames come as the clock reaches them, as on a device (see EpisodeListFragmentTest).
        ShadowChoreographer.setPaused(true);
        Application app = ApplicationProvider.getApplicationContext();
        try {
            MainScreens.startPlaying(app);
            ((ZennetoApplication) app).prepareNextPlayHelper();
            app.getSharedPreferences("TUTORIAL", 0).edit().putBoolean("podcastplayer", true).commit();
            ActivityController<ArchivePlayerAt> screen = Robolectric.buildActivity(ArchivePlayerAt.class,
                    new Intent(app, ArchivePlayerAt.class).putExtra("episode_id", "P04_E2")).setup();
            MediaControllerCompat controller = ((ZennetoApplication) app).getAudioBrowserHelper().getMediaController();
            LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                    && "P04_E2".equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    && position(controller) > 5_000L);
            // Each seek shows within a second or two of the app's clock (from a wrong start it would take the 15 s).
            long before = position(controller), clicked = SystemClock.uptimeMillis();
            screen.get().findViewById(R.id.episode_player_f_15_btn).performClick();
            LiveRadioTest.waitFor(() -> position(controller) >= before + 15_000L);
            long ahead = position(controller);
            assertTrue("+15 s from " + before + ": " + ahead + " after " + (SystemClock.uptimeMillis() - clicked) + " ms",
                    SystemClock.uptimeMillis() - clicked < 3_000L);
            long back = SystemClock.uptimeMillis();
            screen.get().findViewById(R.id.episode_player_b_15_btn).performClick();
            LiveRadioTest.waitFor(() -> position(controller) <= ahead - 13_000L);
            assertTrue("-15 s from " + ahead + ": " + position(controller) + " after " + (SystemClock.uptimeMillis() - back) + " ms",
                    SystemClock.uptimeMillis() - back < 3_000L && position(controller) > ahead - 17_000L);
            StartedApp.idle(500);
            long stopped = position(controller);
            screen.pause();
            EpisodePlaiedValue row = EpisodeDbHelper.getTodayInfoFromDb(app, "P04_E2");
            assertEquals(stopped, Long.parseLong(row.episodetime), 1000);
            assertEquals(LiveRadioTest.service.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                    Long.parseLong(row.episodetotal));
        } finally {
            LiveRadioTest.reset();
        }
    }

    /** The playing position as the session gives it (and the seek bar follows it). */
    private static long position(MediaControllerCompat controller) {
        return controller.getPlaybackState().getPosition();
    }

    @Test
    public void searchFindsChannelsAndEpisodesByTitleOrNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the channel page's search button opens it.
        ActivityController<SearchAt> screen = Robolectric.buildActivity(SearchAt.class, new Intent(app, SearchAt.class)).setup().visible();
        SearchAt at = screen.get();
        // With a page smaller than the results, "more", then a new search: its own first page and count.
        at.limit = 5;
        search(at, "");
        assertEquals(5, at.episodeResultCount);
        assertEquals("5 / 18", at.readMoreItems.getText().toString());
        at.readMoreLayout.performClick();
        assertTrue(StartedApp.await(() -> "10 / 18".contentEquals(at.readMoreItems.getText())));
        search(at, "jazz");
        assertEquals(1, at.channelResultCount);
        assertEquals(3, at.episodeResultCount);
        assertEquals("(3)", at.episodeCountText.getText().toString());
        ScreenCheck.check(at);
        at.channelListView.performItemClick(null, 0, 0);
        assertEquals("P03", shadowOf(at).getNextStartedActivity().getStringExtra("channelID"));
        // An episode's row opens its channel's page too.
        at.episodeListView.performItemClick(null, 0, 0);
        Intent page = shadowOf(at).getNextStartedActivity();
        assertEquals(ArchiveAt_new.class.getName(), page.getComponent().getClassName());
        assertEquals("P03", page.getStringExtra("channelID"));
        // Back from that page, as the channel page opened over the search and closed: another episode's row opens its page too.
        screen.pause().stop().restart().resume();
        at.episodeListView.performItemClick(null, 1, 1);
        page = shadowOf(at).getNextStartedActivity();
        assertEquals(ArchiveAt_new.class.getName(), page.getComponent().getClassName());
        assertEquals("P03", page.getStringExtra("channelID"));

        search(at, "opera");
        assertEquals(View.VISIBLE, at.noResultLayout.getVisibility());
    }

    private static void search(SearchAt at, String query) throws InterruptedException {
        ((EditText) at.findViewById(R.id.search_input_text)).setText(query);
        at.findViewById(R.id.search_input_btn).performClick();
        assertTrue(StartedApp.await(() -> at.channelResultCount >= 0 && at.episodeResultCount >= 0));
    }

    /** On the channel page's notices tab a tap on the channel's header row above them opens nothing; a notice's row opens it. */
    @Test
    public void noticeTabIgnoresATapOnTheChannelHeader() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ArchiveAt_new at = Robolectric.buildActivity(ArchiveAt_new.class, new Intent(app, ArchiveAt_new.class)
                .putExtra("channelID", "P01")).setup().visible().get();
        assertTrue(StartedApp.await(() -> at.episodeAdapter != null && at.headerView != null));
        at.noticeTabButton.performClick();
        assertTrue(StartedApp.await(() -> at.noticeAdapter != null && at.noticeAdapter.getCount() == 2));
        while (shadowOf(at).getNextStartedActivity() != null) { }
        at.listView.performItemClick(at.headerView, 0, 0);
        assertNull(shadowOf(at).getNextStartedActivity());
        at.listView.performItemClick(null, 1, 1);
        Intent notice = shadowOf(at).getNextStartedActivity();
        assertEquals(ArchiveNoticeAt.class.getName(), notice.getComponent().getClassName());
        assertEquals("https://podcast.broadcaster.example/P01/notice/2", notice.getStringExtra("notice_url"));
    }

    /** The search's "more" adds the next page of episodes under the ones shown, as its count says. */
    @Test
    public void searchMoreKeepsTheEpisodesAlreadyShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SearchAt at = Robolectric.buildActivity(SearchAt.class, new Intent(app, SearchAt.class)).setup().visible().get();
        at.limit = 5;
        search(at, "");
        String first = at.episodeAdapter.getItem(0).episodeid;
        at.readMoreLayout.performClick();
        assertTrue(StartedApp.await(() -> "10 / 18".contentEquals(at.readMoreItems.getText())));
        assertEquals(10, at.episodeAdapter.getCount());
        assertEquals(first, at.episodeAdapter.getItem(0).episodeid);
    }
}
