/*
 * Runs the download service through Robolectric, takes its binder as DownloadAidl, queues an
 * episode URL and polls until the queue empties, then checks the file in the app's download
 * folder. The first test also pauses and deletes the task and waits for the file to go. The second
 * scans the broadcasts Robolectric recorded for a progress value strictly between 0 and 100.
 */
package com.selrelix.zenneto.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older screens' download service, started and bound as they use it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void queuedEpisodeIsFetchedIntoTheDownloadFolderAndThenDeleted() throws Exception {
        // The service is created, then started with flags 0 and start id 1 as a started service;
        // onBind then hands out the binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        DownloadAidl binder = (DownloadAidl) service.onBind(new Intent());
        String url = "https://podcast.broadcaster.example/P01/P01_E3/episode.mp3";

        binder.startManage(1);
        binder.addTask(1, "");
        binder.addTaskWithPrefixOfFileName(1, url, "ep7_");
        binder.addTaskWithPrefixOfFileName(1, url, "again_");
        // After the empty URL and two adds of one URL, a single task is counted.
        assertEquals(1, binder.getTotalTaskCount());
        assertEquals(1, binder.getDownloadType());

        // Waits up to about 5 s (500 polls of 10 ms) for the queue to empty.
        for (int i = 0; i < 500 && binder.getTotalTaskCount() > 0; i++) Thread.sleep(10);
        assertEquals(0, binder.getTotalTaskCount());
        // The saved name is the prefix before the URL's last segment, ep7_ plus episode.mp3.
        File file = new File(new File(service.getExternalFilesDir(null), "download"), "ep7_episode.mp3");
        // The episode's audio: 1980 s (podcasts.json) of MP3 at 1000 bytes a second.
        assertEquals(1_980_000, file.length(), 100);

        binder.pauseTask(1, url);
        assertFalse(binder.isPausingTask(url));
        // The task is queued again straight on the task manager so that deleteTask has one to
        // remove.
        service.taskManager.addTask(url, "ep7_");
        binder.deleteTask(1, url);
        assertEquals(0, binder.getTotalTaskCount());
        for (int i = 0; i < 500 && file.exists(); i++) Thread.sleep(10);
        assertFalse(file.exists());
        // The controller is never destroyed, so the service's teardown is run by hand.
        service.onDestroy();
    }

    @Test
    public void downloadBroadcastsItsProgressBetweenStartAndEnd() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        DownloadAidl binder = (DownloadAidl) service.onBind(new Intent());
        binder.startManage(1);
        binder.addTaskWithPrefixOfFileName(1, "https://podcast.broadcaster.example/P01/P01_E3/episode.mp3", "ep8_");
        for (int i = 0; i < 500 && binder.getTotalTaskCount() > 0; i++) Thread.sleep(10);
        assertEquals(0, binder.getTotalTaskCount());

        boolean between = false;
        for (Intent sent : shadowOf((Application) ApplicationProvider.getApplicationContext()).getBroadcastIntents()) {
            int progress = sent.getIntExtra("progress", -1);
            if (TaskManager.ACTION_TASK.equals(sent.getAction()) && progress > 0 && progress < 100) between = true;
        }
        assertTrue(between);
        service.onDestroy();
    }
}
