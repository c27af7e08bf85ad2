/*
 * Downloads an episode from the server replacement through the path a podcast screen uses. A
 * Robolectric DownloadService2 is bound to DownloadManager. The download is started by
 * PodcastDetailViewModel.clickDownloadPodCastEpisode from an added fragment. The test then polls
 * DownloadManager.query until the task reaches STATE_END, and checks the file size, the program
 * grouping and an empty filtered query. Finally it deletes the task and expects the record to be
 * gone.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.test.core.app.ApplicationProvider;
import app.recentplay.RecentPlayDb;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;
import app.podcast2.DownloaderConfig;
import java.io.File;
import java.util.ArrayList;
import kr.co.raltalin.library.downloader.DownloadService2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An episode download, as the podcast screens start it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeDownloadTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void episodeIsFetchedRecordedListedAndDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // This first initialize runs before any binder is registered for the service.
        DownloadManager.initialize(app, DownloaderConfig.config());
        DownloadService2 service = Robolectric.buildService(DownloadService2.class).create().get();
        // The created service's binder is registered, so a bindService call for DownloadService2
        // reaches this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService2.class), service.onBind(new Intent()));
        // The second initialize binds to the registered service, and the looper idle below
        // delivers the connection that sets serviceController.
        DownloadManager.initialize(app, DownloaderConfig.config());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DownloadManager.serviceController);

        String url = "https://podcast.broadcaster.example/P01/P01_E1/episode.mp3";
        // The public Music folder, which a device has, holds the download folder.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        // As a podcast screen's download button does: through the podcast view model, from its fragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow adds the fragment at once, so the view model gets a fragment already attached
        // to the activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "episodes").commitNow();
        RecentPlayDb episode = new RecentPlayDb("", "Episode one", "ep1", "20261201", "0", "", "0", "pg1", url,
                "Morning Power", "podcast");
        new PodcastDetailViewModel(new SavedStateHandle()).clickDownloadPodCastEpisode(fragment, episode, null);

        DownloadTask stored = null;
        // Up to 500 rounds of looper idle plus a 10 ms sleep, breaking as soon as the task is
        // stored and in STATE_END.
        for (int i = 0; i < 500; i++) {
            stored = DownloadManager.query("ep1", url);
            if (stored != null && BaseDownloadConfig.STATE_END.equals(stored.getState())) break;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(stored);
        assertEquals(BaseDownloadConfig.STATE_END, stored.getState());
        File file = new File(stored.getPath());
        // The episode's audio: 1860 s (podcasts.json) of MP3 at 1000 bytes a second.
        assertEquals(1_860_000, file.length(), 100);

        // With an empty program filter, the single download forms one group of one task.
        ArrayList<ArrayList<DownloadTask>> groups = DownloadManager.queryProgramGroup("");
        assertEquals(1, groups.size());
        assertEquals("Episode one", groups.get(0).get(0).getEpisodeTitle());
        // A filter that no row meets, with a group-by: nothing is listed.
        assertEquals(0, DownloadManager.query("id='other'", "program_id", "", "").size());

        ArrayList<DownloadTask> list = new ArrayList<>();
        list.add(stored);
        // Deleting the task removes its record, so the same query now returns null.
        DownloadManager.delete(list, null);
        assertNull(DownloadManager.query("ep1", url));
        // The service was created by hand, so the test destroys it too.
        service.onDestroy();
    }
}
