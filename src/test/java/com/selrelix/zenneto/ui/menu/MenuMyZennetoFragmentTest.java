/*
 * Drives the menu's My page through the app's real screens under Robolectric. The first test
 * downloads one episode with the podcast view model's download action and waits for the task to
 * end. It then opens My page, switches to the downloads tab, and follows the program's row into
 * its detail list. The second test likes the first Love program in the timetable, goes back to the
 * menu, and looks for that program in the likes tab. Both tests start from MainScreens.start.
 */
package com.selrelix.zenneto.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.download.BaseDownloadConfig;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.download.list.DownloadListAdapter;
import app.menu.recentplay.LikeFragment;
import app.podcast2.DownloaderConfig;
import app.recentplay.RecentPlayDb;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.menu.timetable.MenuTimeTableFragment;
import com.selrelix.zenneto.ui.menu.timetable.TimeTableAdapter;
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment;
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;
import kr.co.raltalin.library.downloader.DownloadService2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The menu tab's My page: its four tabs; a downloaded episode's program opens its list of downloads; the likes tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuMyZennetoFragmentTest {
    /**
     * Rule run around each test; its static await is also the polling helper the download uses
     * below.
     */
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** An episode downloaded as a podcast screen's download button does it (EpisodeDownloadTest), until it is done. */
    private DownloadService2 download(String episodeId, String title) throws Exception {
        // Robolectric builds the service by hand. The next line registers its binder for its
        // component name, so a bindService call for DownloadService2 connects to this instance.
        DownloadService2 service = Robolectric.buildService(DownloadService2.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService2.class), service.onBind(new Intent()));
        // The manager gets the podcast downloader's config before any download is asked for.
        DownloadManager.initialize(app, DownloaderConfig.config());
        // Creates the public Music directory so it exists before the download starts.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        // The download action takes a fragment, so a bare one is attached to a set-up activity.
        // commitNow adds it synchronously, so it is already attached when the action runs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "episodes").commitNow();
        // The id's third character onward becomes part of the path. For example, "ep1" gives
        // .../P02/P02_E1/episode.mp3.
        String url = "https://podcast.broadcaster.example/P02/P02_E" + episodeId.substring(2) + "/episode.mp3";
        // The record carries the given episode id and title and the program name "Morning Power",
        // which My page shows later. The null third argument is passed as given.
        new PodcastDetailViewModel(new SavedStateHandle()).clickDownloadPodCastEpisode(fragment,
                new RecentPlayDb("", title, episodeId, "20261201", "0", "", "0", "pg1", url, "Morning Power", "podcast"), null);
        // Polls until the manager has a task for this id and url in STATE_END. The first query
        // guards the second against null.
        assertTrue(StartedApp.await(() -> DownloadManager.query(episodeId, url) != null
                && BaseDownloadConfig.STATE_END.equals(DownloadManager.query(episodeId, url).getState())));
        // Returned so the caller can destroy the service when the test ends.
        return service;
    }

    @Test
    public void myPageShowsTheDownloadedProgramWhoseEpisodesOpen() throws Exception {
        MainAct main = MainScreens.start(app);
        // After the start: the intro's download manager drops the tasks whose files the media store doesn't list
        // (SDK 29+), and Robolectric has no media store.
        DownloadService2 service = download("ep1", "Episode one");
        // The menu helper returns the menu home. The tap pushes My page, and the idle lets that
        // transaction run before top() is read.
        MenuHomeFragment home = (MenuHomeFragment) MainScreens.menu(main);
        home.getBinding().tvMenuHomeMyZenneto.performClick();
        MainScreens.idle(300);
        MenuMyZennetoFragment my = (MenuMyZennetoFragment) MainScreens.top(main);
        assertEquals(4, my.getBinding().tlMenuMyZenneto.getTabCount());

        // Selecting tab 1 should move the pager to page 1, which the next assertion checks before
        // the downloads list is read.
        my.getBinding().tlMenuMyZenneto.getTabAt(1).select();
        MainScreens.idle(300);
        assertEquals(1, my.getBinding().vpMenuMyZenneto.getCurrentItem());
        RecyclerView grid = my.getMFragmentDownload().getBinding().rvMenuMyZennetoDownloadList;
        final RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // The list fills asynchronously. Two items means the header row plus the single program
        // downloaded above.
        assertTrue(MainScreens.waitFor(() -> grid.getAdapter().getItemCount() == 2));
        grid.scrollToPosition(1); // below the list's header row
        // The one-slot array lets the lambda hand back the holder it found, because a lambda can
        // only capture effectively final locals.
        assertTrue(MainScreens.waitFor(() -> (row[0] = grid.findViewHolderForAdapterPosition(1)) != null));
        DownloadListAdapter.DownloadViewHolder program = (DownloadListAdapter.DownloadViewHolder) row[0];
        assertEquals("Morning Power", program.getBinding().tvMyZennetoDownloadPgmName.getText().toString());
        // No empty notice above the downloaded program.
        assertEquals(android.view.View.GONE, my.getMFragmentDownload().getBinding().clMenuMyZennetoDownloadListEmpty.getVisibility());

        // Tapping the program's row pushes the download detail for that program.
        program.getBinding().clMyZennetoDownloadContainer.performClick();
        MainScreens.idle(300);
        MyZennetoDownloadDetailFragment detail = (MyZennetoDownloadDetailFragment) MainScreens.top(main);
        assertEquals("Morning Power", detail.getBinding().tvMenuMyZennetoDownloadDetailProgramTitle.getText().toString());
        // The detail holds exactly one task, the episode downloaded at the start, and its adapter
        // shows that one row.
        assertEquals(1, detail.getMDownloadList().size());
        DownloadTask episode = detail.getMDownloadList().get(0).getMITask();
        assertEquals("Episode one", episode.getEpisodeTitle());
        assertEquals(1, detail.getBinding().rvMenuMyZennetoDownloadDetailList.getAdapter().getItemCount());
        ScreenCheck.check(main);
        // Destroys the service that download() built, since nothing else ends it.
        service.onDestroy();
    }

    /** The likes tab shows the program liked in the timetable (the app's likes, which the view model reloads). */
    @Test
    public void likesTabShowsTheProgramLikedInTheTimetable() throws Exception {
        // Starts at the timetable, because the like is made there and then looked for on My page.
        MainAct main = MainScreens.start(app);
        ((MenuHomeFragment) MainScreens.menu(main)).getBinding().tvMenuHomeSchedule.performClick();
        MainScreens.idle(300);
        MenuTimeTableFragment timetable = (MenuTimeTableFragment) MainScreens.top(main);
        TimeTableSubFragment love = timetable.getMFragmentLove();
        RecyclerView list = love.getBinding().rvMenuTImeTableList;
        final TimeTableAdapter.TimeTableViewHolder[] row = new TimeTableAdapter.TimeTableViewHolder[1];
        // Waits until row 0 is bound and its like view has a click listener; a tap made before
        // that would do nothing.
        assertTrue(MainScreens.waitFor(() -> (row[0] = (TimeTableAdapter.TimeTableViewHolder) list.findViewHolderForAdapterPosition(0)) != null
                && row[0].getBinding().tvTimeTableItemLike.hasOnClickListeners()));
        // Title and vod id are read before the tap so the likes tab can be matched against both.
        String title = love.getTableItems().get(0).getTimetableResponseItem().getTitle();
        String vodid = love.getTableItems().get(0).getTimetableResponseItem().getVodid();
        row[0].getBinding().tvTimeTableItemLike.performClick();
        assertTrue(MainScreens.waitFor(() -> LikeDatabase.isLiked(app, vodid)));

        // The back button returns to the menu home, which is why top() is cast to MenuHomeFragment
        // next.
        timetable.getBinding().llMenuScheduleBack.performClick();
        MainScreens.idle(300);
        ((MenuHomeFragment) MainScreens.top(main)).getBinding().tvMenuHomeMyZenneto.performClick();
        MainScreens.idle(300);
        MenuMyZennetoFragment my = (MenuMyZennetoFragment) MainScreens.top(main);
        // Tab 3 is the likes tab.
        my.getBinding().tlMenuMyZenneto.getTabAt(3).select();
        LikeFragment likes = my.getMFragmentLike();
        // The adapter is null until the likes fragment has loaded. A match needs both the vod id
        // and the title.
        assertTrue(MainScreens.waitFor(() -> likes.getAdapter() != null && likes.getAdapter().getItems().stream()
                .anyMatch(like -> vodid.equals(like.getVod_id()) && title.equals(like.getTitle()))));
    }
}
