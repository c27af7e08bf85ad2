/*
 * Drives the podcast player screen under Robolectric. It launches the player for one program's
 * episode through the app's helper, builds the activity from the intent that call started, and
 * takes the activity's first fragment as the player. It then empties the subscription database on
 * a worker thread and signs a user in through the shared broadcast state store. Finally it taps
 * the subscribe control twice, checking after each tap the fragment's state, the stored row and
 * the label text.
 */
package app.podcast.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.podcast.detail2.EpisodeListFragment;
import app.podcast2.AppUtilsKt;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct;
import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The podcast player's subscribe toggle: a signed-in tap subscribes the episode's program, the next unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionToggleTest {
    /**
     * Supplies the running main activity that the launch helper takes as its first argument.
     */
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void signOut() {
        // The store is a singleton that outlives this test, so the user id written during the test
        // is overwritten here.
        BroadcastStateStore.Companion.getInstance().setUserId("");
    }

    @Test
    public void tapTogglesTheStoredSubscription() throws Exception {
        AppUtilsKt.runPodCastPlayerFragment(started.main(), "P01", "P01_E2");
        // The helper only starts an activity intent; Robolectric records it, and
        // getNextStartedActivity hands it back so the activity can be built and set up with
        // exactly that intent.
        PodCastPlayerAct act = Robolectric.buildActivity(PodCastPlayerAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Takes the first fragment the activity holds to be the player.
        EpisodeListFragment player = (EpisodeListFragment) act.getSupportFragmentManager().getFragments().get(0);
        // The database outlives earlier tests in this JVM: none of its subscriptions stays.
        offMain(() -> {
            SubscriptionDatabase.Companion.getInstance(app).clearAllTables();
            // A Callable must return a value, so the clearing work returns null.
            return null;
        });

        BroadcastStateStore.Companion.getInstance().setUserId("listener1");
        player.binding.podcastPlayerTopSubscription.performClick();
        // The toggle finishes asynchronously; await polls the fragment's subscribed state before
        // the database is read.
        assertTrue(StartedApp.await(() -> player.getSubscribedState().getValue()));
        assertTrue(stored("P01"));
        // Subscribed shows the content_subscribe label; after the second tap it goes back to
        // content_like.
        assertEquals(act.getString(R.string.content_subscribe), player.binding.podcastPlayerTopSubscriptionLabel.getText().toString());

        player.binding.podcastPlayerTopSubscription.performClick();
        assertTrue(StartedApp.await(() -> !player.getSubscribedState().getValue()));
        assertFalse(stored("P01"));
        assertEquals(act.getString(R.string.content_like), player.binding.podcastPlayerTopSubscriptionLabel.getText().toString());
    }

    /** Whether the subscription database holds the program. */
    private boolean stored(String vodId) throws Exception {
        // Runs the subscription lookup for the program id (P01 here) off the main thread and
        // returns its result.
        return offMain(() -> SubscriptionDatabase.Companion.getInstance(app).subscriptionDB().isSubscription(vodId));
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // A new single-thread executor for each call; get() blocks until the work ends and
        // rethrows its failure wrapped in an ExecutionException.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } finally {
            // Shut down in finally so the worker thread ends even when the work throws.
            thread.shutdown();
        }
    }
}
