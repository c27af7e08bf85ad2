/*
 * Checks that what the podcast screens keep on the device reads back later.
 * PodcastDetailViewModel.like toggles a podcast's like on each call, gives the new state to its
 * callback and to the passed MutableStateFlow, and AppUtilsKt.isLiked reads the same state.
 * AppUtilsKt.updateRecentPlay, called twice for one episode on a worker thread, leaves one row in
 * RecentPlayDatabase, and that row holds the later position.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import app.podcast2.AppUtilsKt;
import app.recentplay.RecentPlayDb;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Likes and recent plays kept on the device (Room): what the podcast screens save, a later read returns. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void likeTappedOnAPodcastIsKeptUntilTappedAgain() throws Exception {
        PodCastItemModel podcast = new PodCastItemModel();
        podcast.setVodId("V0001");
        podcast.setTitle("Morning show");
        MutableStateFlow<Boolean> liked = StateFlowKt.MutableStateFlow(false);
        // Each callback answer is queued, and poll waits up to five seconds for it, so the test
        // holds whichever thread the callback runs on.
        BlockingQueue<Boolean> answers = new ArrayBlockingQueue<>(2);
        PodcastDetailViewModel viewModel = new PodcastDetailViewModel(new androidx.lifecycle.SavedStateHandle());

        // On a podcast that is not liked, the first call answers true and sets both the stored
        // like and the flow.
        viewModel.like(context, podcast, liked, false, result -> { answers.add(result); return Unit.INSTANCE; });
        assertTrue(answers.poll(5, TimeUnit.SECONDS));
        assertTrue(AppUtilsKt.isLiked(context, "V0001"));
        assertTrue(liked.getValue());

        // The same call again toggles the like off, answers false, and the stored like is cleared.
        viewModel.like(context, podcast, liked, false, result -> { answers.add(result); return Unit.INSTANCE; });
        assertFalse(answers.poll(5, TimeUnit.SECONDS));
        assertFalse(AppUtilsKt.isLiked(context, "V0001"));
    }

    @Test
    public void playedEpisodeIsKeptWithItsLastPosition() throws Exception {
        PodCastEpisodeItemModel episode = new PodCastEpisodeItemModel();
        episode.setEpisodeId("E0001");
        episode.setVodId("V0001");
        episode.setTitle("Episode 1");
        episode.setProgramTitle("Morning show");
        episode.setMedia_url("https://podcast.example/episode.mp3");
        episode.setImageUrl("https://podcast.example/e1.png");
        episode.setRegDate("20261201");

        // The player saves the position off the main thread, where Room allows writes.
        Thread player = new Thread(() -> {
            AppUtilsKt.updateRecentPlay(context, episode, 30000L, "600000");
            // The second write passes 45000 and null where the first passed 30000 and "600000".
            // The row still ends at position 45000, so the later write replaces the earlier one.
            AppUtilsKt.updateRecentPlay(context, episode, 45000L, null);
        });
        player.start();
        // Joining the thread ensures both writes are finished before the test reads the row.
        player.join();

        // The row is looked up by episode id, which is the key both writes used.
        RecentPlayDb kept = RecentPlayDatabase.Companion.getInstance(context).recentPlayDB().getRecentPlay("E0001");
        assertEquals("45000", kept.getPosition());
        assertEquals("Episode 1", kept.getTitle());
        // One entry for the episode (the database outlives other test classes in this JVM, which may keep theirs).
        assertEquals(1, RecentPlayDatabase.Companion.getInstance(context).recentPlayDB().getAll().stream()
                .filter(r -> "E0001".equals(r.getEpisode_id())).count());
    }
}
