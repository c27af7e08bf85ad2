package app.podcast.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.PlayerBottomSheet;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.os.Environment;
import app.download.DownloadConfig2;
import app.download.DownloadManager2;
import app.podcast2.DownloaderConfig;
import java.io.File;
import kr.co.raltalin.library.downloader.DownloadService2;
import android.content.Context;
import android.content.Intent;
import app.dialog.DurationDialogFragment;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import androidx.test.core.app.ApplicationProvider;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct;
import com.selrelix.zenneto.ui.member.LoginAct;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: the podcast player screen loads its episode from the server and hands it to playback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodeListFragmentTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void playerLoadsTheEpisodeAndHandsItToPlayback() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");

        // The episode from the server is shown and handed to playback (the play command goes to the service's
        // media session, which Robolectric's framework session does not relay).
        assertTrue(StartedApp.await(() -> BroadcastStateStore.Companion.getInstance().getPodCastEpisodeItem() != null));
        PodCastEpisodeItemModel playing = BroadcastStateStore.Companion.getInstance().getPodCastEpisodeItem();
        assertEquals("P01_E2", playing.getEpisodeId());
        assertEquals(app.server.address() + "/podcast.broadcaster.example/P01/P01_E2/episode.mp3", playing.getMedia_url());
        assertEquals("Laugh Hour #2", player.binding.getEpisode().getTitle());
        ScreenCheck.check(player.requireActivity());
    }

    @Test
    public void nextLoadsTheOlderEpisode() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        assertTrue(StartedApp.await(() -> episodeShown(player, "P01_E2")));

        player.getView().findViewById(R.id.podcast_player_next_episode).performClick();
        assertTrue("the older episode", StartedApp.await(() -> episodeShown(player, "P01_E1")));
    }

    @Test
    public void shareCopiesTheEpisodesPlayerLink() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        assertTrue(StartedApp.await(() -> episodeShown(player, "P01_E2")));

        player.getView().findViewById(R.id.podcast_player_share).performClick();
        StartedApp.idle(100);
        PlayerBottomSheet sheet = (PlayerBottomSheet) player.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayerBottomSheet).findFirst().get();
        sheet.shareView.findViewById(R.id.btn_share_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) player.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://web.radioapp.broadcaster.example/share/player?v=P01&e=P01_E2",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The sleep timer: a picked duration starts the app's timer; tapped again, the timer is cancelled once confirmed. */
    @Test
    public void sleepTimerStartsForThePickedMinutesAndIsCancelled() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        HomeViewModel timer = ((ZennetoApplication) player.requireActivity().getApplication()).getAppViewModel();
        player.getView().findViewById(R.id.podcast_player_timer).performClick();
        StartedApp.idle(100);
        DurationDialogFragment picker = (DurationDialogFragment) player.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DurationDialogFragment).findFirst().get();
        picker.durationView.minutePicker.setValue(1); // 15 minutes
        picker.durationView.findViewById(R.id.button_confirm_ok).performClick();
        StartedApp.idle(100);
        assertTrue(timer.isRunningTimer());
        assertTrue(player.binding.podcastPlayerTimer.isSelected());

        player.getView().findViewById(R.id.podcast_player_timer).performClick();
        StartedApp.idle(100);
        assertTrue("the cancel question", StartedApp.answer(player.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button));
        assertTrue(StartedApp.await(() -> !timer.isRunningTimer()));
        assertEquals("자동 종료", player.binding.podcastPlayerTimerLabel.getText().toString());
    }

    @Test
    public void downloadFetchesTheEpisodeToTheDevice() throws Exception {
        MainAct main = app.main();
        // The download service bound as the app binds it (Robolectric binds none by itself); the intro's start of the
        // download manager dropped the stored downloads (no media store here), so it starts again bound.
        Application context = ApplicationProvider.getApplicationContext();
        DownloadService2 service = Robolectric.buildService(DownloadService2.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService2.class), service.onBind(new Intent()));
        DownloadManager2.initialize(context, DownloaderConfig.config());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        EpisodeListFragment player = openPlayer(main, "P01_E2");
        assertTrue(StartedApp.await(() -> episodeShown(player, "P01_E2")));

        player.getView().findViewById(R.id.podcast_player_download).performClick();
        assertTrue("downloaded", StartedApp.await(() -> DownloadManager2.findTaskWithProramId("P01", "P01_E2") != null
                && DownloadConfig2.STATE_END.equals(DownloadManager2.findTaskWithProramId("P01", "P01_E2").getState())));
        assertTrue(new File(DownloadManager2.findTaskWithProramId("P01", "P01_E2").getPath()).length() > 0);
    }

    @Test
    public void subscribingWhileSignedOutOpensTheLogin() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        BroadcastStateStore.Companion.getInstance().setUserId("");

        player.getView().findViewById(R.id.podcast_player_top_subscription).performClick();
        Intent login = shadowOf(player.requireActivity()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }

    static boolean episodeShown(EpisodeListFragment player, String episodeId) {
        return player.binding.getEpisode() != null && episodeId.equals(player.binding.getEpisode().getEpisodeId());
    }

    /** The podcast player screen as the app's runPodCastPlayerFragment opens it; on mobile data the user plays on. */
    static EpisodeListFragment openPlayer(MainAct main, String episodeId) throws Exception {
        BroadcastStateStore.Companion.getInstance().setPodCastEpisodeItem(null);
        AppUtilsKt.runPodCastPlayerFragment(main, episodeId.substring(0, 3), episodeId);
        Intent intent = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(PodCastPlayerAct.class.getName(), intent.getComponent().getClassName());
        // The app plays the loaded episode only on a visible screen (networkUsageError). On a device the screen's first
        // frame comes long before the server's answer; here the answer may come first, so the window is shown before
        // the player's view (created at start) sends its request.
        PodCastPlayerAct act = Robolectric.buildActivity(PodCastPlayerAct.class, intent).create().visible()
                .start().postCreate(null).resume().get();
        EpisodeListFragment player = (EpisodeListFragment) act.getSupportFragmentManager().getFragments().get(0);
        // (Once allowed, the app keeps the answer and asks no more.)
        assertTrue(StartedApp.await(() -> StartedApp.answer(player.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button)
                || player.binding.getEpisode() != null));
        return player;
    }
}
