package com.selrelix.zenneto.archive.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.archive.db.ChannelRssDbHelper;
import java.util.HashMap;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older podcast area (issue 9): a channel page with its episodes, subscribed and liked, and an episode opened. */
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
    }

    @Test
    public void searchFindsChannelsAndEpisodesByTitleOrNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the channel page's search button opens it.
        SearchAt at = Robolectric.buildActivity(SearchAt.class, new Intent(app, SearchAt.class)).setup().visible().get();
        search(at, "jazz");
        assertEquals(1, at.channelResultCount);
        assertEquals(3, at.episodeResultCount);
        ScreenCheck.check(at);
        at.channelListView.performItemClick(null, 0, 0);
        assertEquals("P03", shadowOf(at).getNextStartedActivity().getStringExtra("channelID"));

        search(at, "opera");
        assertEquals(View.VISIBLE, at.noResultLayout.getVisibility());
    }

    private static void search(SearchAt at, String query) throws InterruptedException {
        ((EditText) at.findViewById(R.id.search_input_text)).setText(query);
        at.findViewById(R.id.search_input_btn).performClick();
        assertTrue(StartedApp.await(() -> at.channelResultCount >= 0 && at.episodeResultCount >= 0));
    }
}
