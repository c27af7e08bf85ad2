package app.podcast.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.ShareBottomSheet;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.os.Environment;
import app.download.BaseDownloadConfig;
import app.download.DownloadManager;
import app.podcast2.DownloaderConfig;
import java.io.File;
import kr.co.raltalin.library.downloader.DownloadService2;
import android.content.Context;
import android.content.Intent;
import app.dialog.DurationDialogFragment;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import androidx.test.core.app.ApplicationProvider;
import app.network.PodCastApiFactory;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct;
import com.selrelix.zenneto.ui.member.LoginAct;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.PacedAudioTrack;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.viewmodels.MusicServiceConnection;

/** The podcast player screen loads its episode from the server and hands it to playback. */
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

        // The episode list button: the sheet's row of the episode shows its date, weekday and length (1,920,000 ms).
        player.getView().findViewById(R.id.podcast_player_episode_list).performClick();
        assertTrue(StartedApp.await(() -> player.getBottomSheetHelper() != null && player.getBottomSheetHelper().getDialog() != null));
        RecyclerView rows = player.getBottomSheetHelper().episodeList.findViewById(R.id.episode_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        View row = rows.getChildAt(0);
        for (int i = 1; !"Laugh Hour #2".contentEquals(((TextView) row.findViewById(R.id.list_episode_title)).getText()); i++) row = rows.getChildAt(i);
        assertEquals("2026.12.02 WED", ((TextView) row.findViewById(R.id.list_episode_date)).getText().toString());
        assertEquals("32MIN", ((TextView) row.findViewById(R.id.list_episode_duration)).getText().toString());
    }

    @Test
    public void aLoadedEpisodePageHidesTheLoadingLayout() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        assertTrue(StartedApp.await(() -> episodeShown(player, "P01_E2")));
        player.binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        PodCastEpisodeListModel page = new PodCastEpisodeListModel();
        page.setEpisodes(new java.util.ArrayList<>(java.util.List.of(player.binding.getEpisode())));
        new EpisodeListCallback(player).onResponse(PodCastApiFactory.INSTANCE.createPodCastApi(true, false)
                .getPodCastPlayerEpisodes("P01", "P01_E2", 0, 20), retrofit2.Response.success(page));
        assertEquals(View.GONE, player.binding.loadingLayout.getRoot().getVisibility());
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
        ShareBottomSheet sheet = (ShareBottomSheet) player.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareBottomSheet).findFirst().get();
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
        DownloadManager.initialize(context, DownloaderConfig.config());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        EpisodeListFragment player = openPlayer(main, "P01_E2");
        assertTrue(StartedApp.await(() -> episodeShown(player, "P01_E2")));

        player.getView().findViewById(R.id.podcast_player_download).performClick();
        assertTrue("downloaded", StartedApp.await(() -> DownloadManager.findTaskWithProramId("P01", "P01_E2") != null
                && BaseDownloadConfig.STATE_END.equals(DownloadManager.findTaskWithProramId("P01", "P01_E2").getState())));
        assertTrue(new File(DownloadManager.findTaskWithProramId("P01", "P01_E2").getPath()).length() > 0);
    }

    @Test
    public void subscribingWhileSignedOutOpensTheLogin() throws Exception {
        EpisodeListFragment player = openPlayer(app.main(), "P01_E2");
        BroadcastStateStore.Companion.getInstance().setUserId("");

        player.getView().findViewById(R.id.podcast_player_top_subscription).performClick();
        Intent login = shadowOf(player.requireActivity()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }

    /**
     * The screen's play/pause and ±15 s buttons act on the playing episode: its media browser hears the playback service's
     * session (its metadata and state, relayed by SessionRelay as the system's session service hands them on). The
     * episode plays out at its pace (PacedAudioTrack), as on a device.
     */
    @Test
    @Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class, PacedAudioTrack.class})
    public void playPauseAndSeekButtonsActOnThePlayingEpisode() throws Exception {
        // The screen's connection is one per process: a new one for this run of the app.
        ReflectionHelpers.setStaticField(MusicServiceConnection.class, "instance", null);
        // Frames come as the clock reaches them, as on a device. (Robolectric's choreographer otherwise draws the next
        // frame at once and moves the clock on by a frame: the seek bar's run to the episode's end then moves the
        // clock by minutes while the main looper idles.)
        ShadowChoreographer.setPaused(true);
        Application context = ApplicationProvider.getApplicationContext();
        try {
            EpisodeListFragment player = openPlayer(MainScreens.startPlaying(context), "P01_E2");
            MediaControllerCompat controller = ((ZennetoApplication) context).getAudioBrowserHelper().getMediaController();
            // (the screen's own mobile-data question, if it comes after the episode is shown, answered yes)
            LiveRadioTest.waitFor(() -> {
                StartedApp.answer(player.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button);
                return "P01_E2".equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            });
            // The screen's media browser hears the episode and its length from the session.
            LiveRadioTest.waitFor(() -> player.getPlayerViewModel().getMediaMetadata().getValue() != null
                    && "P01_E2".equals(player.getPlayerViewModel().getMediaMetadata().getValue().getId()));
            assertTrue(player.getPlayerViewModel().getMediaMetadata().getValue().getDuration() > 60_000L);

            View play = player.getView().findViewById(R.id.podcast_player_playing);
            if (LiveRadioTest.state(controller) != PlaybackStateCompat.STATE_PLAYING) {
                play.performClick();
                LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING);
            }
            // The screen's own +15 s and -15 s buttons move the playing episode by 15 s (the session's position), within
            // the length that the screen's duration field holds.
            assertEquals(player.getPlayerViewModel().getMediaMetadata().getValue().getDuration(), (long) player.binding.getDuration());
            LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                    && controller.getPlaybackState().getPosition() > 0);
            long before = controller.getPlaybackState().getPosition();
            player.getView().findViewById(R.id.podcast_player_forward).performClick();
            LiveRadioTest.waitFor(() -> controller.getPlaybackState().getPosition() >= before + 15_000L);
            long ahead = controller.getPlaybackState().getPosition();
            assertTrue(ahead < before + 17_000L);
            player.getView().findViewById(R.id.podcast_player_backward).performClick();
            LiveRadioTest.waitFor(() -> controller.getPlaybackState().getPosition() <= ahead - 13_000L);
            assertTrue(controller.getPlaybackState().getPosition() < before + 3_000L);
            StartedApp.idle(500);
            // Tapped once the screen shows the episode playing again after the seek: its toggle pauses only a session
            // that its own connection has heard playing (PlayerControlHelper.playPodCast), else it plays.
            LiveRadioTest.waitFor(() -> player.getPlayerViewModel().getServiceConnection().getPlaybackState().getValue()
                    .getState() == PlaybackStateCompat.STATE_PLAYING);
            play.performClick();
            LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED);
            assertEquals(PlaybackStateCompat.STATE_PAUSED, LiveRadioTest.state(controller));
            StartedApp.idle(500);
            play.performClick();
            LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING);
            assertEquals(PlaybackStateCompat.STATE_PLAYING, LiveRadioTest.state(controller));
        } finally {
            LiveRadioTest.reset();
            ReflectionHelpers.setStaticField(MusicServiceConnection.class, "instance", null);
        }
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
        // the player's view (created at start) sends its request: its first frame, which attaches the window's views, is
        // drawn first (frames that come as the clock reaches them wait for it).
        org.robolectric.android.controller.ActivityController<PodCastPlayerAct> shown =
                Robolectric.buildActivity(PodCastPlayerAct.class, intent).create().visible();
        StartedApp.idle(ShadowChoreographer.getFrameDelay().toMillis());
        PodCastPlayerAct act = shown.start().postCreate(null).resume().get();
        EpisodeListFragment player = (EpisodeListFragment) act.getSupportFragmentManager().getFragments().get(0);
        // (Once allowed, the app keeps the answer and asks no more.)
        assertTrue(StartedApp.await(() -> StartedApp.answer(player.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button)
                || player.binding.getEpisode() != null));
        return player;
    }
}
