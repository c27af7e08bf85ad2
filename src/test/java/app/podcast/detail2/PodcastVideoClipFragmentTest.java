/*
 * Opens a program's detail screen with AppUtilsKt.runPodCastDetailFragment and builds the
 * PodCastDetailAct from the started intent. It then switches the pager to the clip tab, page 2 of
 * 4, and taps a clip row. The first test registers an MP3 decoder for ExoPlayer. It checks the URL
 * and title of the newest clip in the clip player fragment tagged "video", then plays the other
 * clip from the list beside it. The second test, whose media session is relayed by SessionRelay,
 * pauses the radio, opens a clip, closes it again, and checks that the radio does not resume.
 * clipTab() finds the tab by its list adapter's type. clipRow() lays out a list at phone size and
 * returns the row at a given position.
 */
package app.podcast.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.activities.PodCastDetailAct;
import com.selrelix.zenneto.ui.search.model.ClipsItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** A clip chosen in a program's clip tab plays in the clip player (ExoPlayer), its list beside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodcastVideoClipFragmentTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void clipChosenInTheProgramsClipTabPlays() throws Exception {
        // A phone with an MP3 decoder (Robolectric has none: this one hands on silence), auto-rotate off.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            while (in.hasRemaining() && out.hasRemaining()) in.get();
        }));
        // The decoder added to ShadowMediaCodec is also listed in ShadowMediaCodecList, so that a
        // lookup by the "audio/mpeg" type finds it. The listed format is 44,100 Hz with 1 channel.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("audio/mpeg").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build()).build());
        android.provider.Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        // A broadcast program's detail, as a tap on a program (section R) opens it.
        AppUtilsKt.runPodCastDetailFragment(app.main(), "P01", "R", "1");
        // The intent that runPodCastDetailFragment started is taken from the shadow application.
        // setup() then takes the activity through create, start, postCreate, resume and visible.
        PodCastDetailAct act = Robolectric.buildActivity(PodCastDetailAct.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup().get();
        Fragment detail = act.getSupportFragmentManager().getFragments().get(0);
        androidx.viewpager2.widget.ViewPager2 pager = act.findViewById(R.id.program_detail_pager);
        // The detail screen has four tabs. The clip tab can only be selected once the pager's
        // adapter reports all of them.
        assertTrue("the program's tabs", StartedApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4));
        // Index 2 is the clip tab. Passing false switches the page at once instead of scrolling
        // smoothly, so the tab's fragment is created right away.
        pager.setCurrentItem(2, false);
        assertTrue("the clips, newest first", StartedApp.await(() -> clipTab(detail) != null
                && clipTab(detail).listAdapter().getCurrentList().size() == 2));
        assertEquals("P01_C2", ((ClipsItem) clipTab(detail).listAdapter().getCurrentList().get(0)).getMediaid());

        // On mobile data the app asks first: the user allows it and taps the clip again.
        clipRow(detail).performClick();
        // The poll repeats until answer() reports that it pressed the ok button of the mobile data
        // question.
        assertTrue(StartedApp.await(() -> StartedApp.answer(detail.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button)));
        clipRow(detail).performClick();

        // The clip player is found as the child fragment tagged "video" under the detail. It
        // counts as playing only once its player holds a current media item.
        assertTrue("the clip player", StartedApp.await(() -> detail.getChildFragmentManager().findFragmentByTag("video") != null
                && ((PodcastVideoClipFragment) detail.getChildFragmentManager().findFragmentByTag("video")).getPlayer().getCurrentMediaItem() != null));
        PodcastVideoClipFragment clip = (PodcastVideoClipFragment) detail.getChildFragmentManager().findFragmentByTag("video");
        // The media item's URI is built from the test server's address plus the clip id P01_C2.
        assertEquals(app.server.address() + "/apis.broadcaster.example/clip/P01_C2/0/segment.mp3",
                clip.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Laugh Hour: behind the mic", clip.getBinding().programContentTopTitle.getText().toString());
        // the clip player covers the program detail in its frame: the screen is its view
        ScreenCheck.check(clip.getView());

        // In the list beside it the user taps the other clip: it plays, and the info row above the list names it.
        RecyclerView list = clip.getBinding().programContentList;
        // In the clip player's list, row 0 is the info row that is read below, and row 2 holds the
        // other clip, P01_C1. performClick returns true only when a click listener ran, so the
        // wait repeats until that row is bound and its listener is set.
        assertTrue("the row, bound", StartedApp.await(() -> clipRow(list, 2).performClick()));
        // The URI is matched on "/P01_C1/", and the title must change along with it. Together
        // these show the switch went through the player and not just the list.
        assertTrue("the other clip plays", StartedApp.await(() -> clip.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().contains("/P01_C1/")
                && "Laugh Hour: the best jokes".equals(clip.getBinding().programContentTopTitle.getText().toString())));
        assertTrue("the info row names it", StartedApp.await(() -> "Laugh Hour: the best jokes".equals(
                ((TextView) clipRow(list, 0).findViewById(R.id.item_video_list_header_content_comment)).getText().toString())));
    }

    @Test
    @Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
    public void backgroundAudioThatTheUserPausedStaysPausedWhenTheClipCloses() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        android.provider.Settings.System.putInt(application.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        // Playback is started through MainScreens.startPlaying, so the app's media controller has
        // a playing session to pause.
        MainAct main = MainScreens.startPlaying(application);
        MediaControllerCompat controller = ((ZennetoApplication) application).getAudioBrowserHelper().getMediaController();
        // The user pauses the radio, then opens a program's clip and closes it.
        controller.getTransportControls().pause();
        // Any state other than playing counts here, so the wait ends as soon as the pause has
        // taken effect.
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) != PlaybackStateCompat.STATE_PLAYING);
        AppUtilsKt.runPodCastDetailFragment(main, "P01", "R", "1");
        PodCastDetailAct act = Robolectric.buildActivity(PodCastDetailAct.class, shadowOf(application).getNextStartedActivity()).setup().get();
        Fragment detail = act.getSupportFragmentManager().getFragments().get(0);
        androidx.viewpager2.widget.ViewPager2 pager = act.findViewById(R.id.program_detail_pager);
        assertTrue(StartedApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4));
        pager.setCurrentItem(2, false);
        assertTrue(StartedApp.await(() -> clipTab(detail) != null && clipTab(detail).listAdapter().getCurrentList().size() == 2));
        clipRow(detail).performClick();
        // The wait's result is not asserted, because it ends either when the mobile data question
        // has been answered or when the clip player has opened without asking. The next line taps
        // the row again only in the first case.
        StartedApp.await(() -> StartedApp.answer(detail.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button)
                || detail.getChildFragmentManager().findFragmentByTag("video") != null);
        if (detail.getChildFragmentManager().findFragmentByTag("video") == null) clipRow(detail).performClick();
        assertTrue("the clip player", StartedApp.await(() -> detail.getChildFragmentManager().findFragmentByTag("video") != null
                && ((PodcastVideoClipFragment) detail.getChildFragmentManager().findFragmentByTag("video")).getPlayer().getCurrentMediaItem() != null));
        ((PodcastVideoClipFragment) detail.getChildFragmentManager().findFragmentByTag("video")).getBinding().programContentTopClose.performClick();
        // Pressing close must remove the "video" fragment, which is the moment the radio could
        // resume.
        assertTrue(StartedApp.await(() -> detail.getChildFragmentManager().findFragmentByTag("video") == null));
        // The radio stays paused.
        for (int i = 0; i < 40; i++) {
            // The loop runs 40 times with 100 ms of idling each, about 4 s in all. The state is
            // checked on every step, so a resume that comes late still fails the test.
            MainScreens.idle(100);
            assertNotEquals(PlaybackStateCompat.STATE_PLAYING, LiveRadioTest.state(controller));
        }
    }

    /**
     * Returns the detail's child page whose list adapter has the type "video_clips". Pages whose
     * adapter is not yet set are skipped, and the method returns null until the clip tab exists.
     */
    static PodCastDetailTabFragment clipTab(Fragment detail) {
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            if (page instanceof PodCastDetailTabFragment && ((PodCastDetailTabFragment) page).listAdapter() != null
                    && "video_clips".equals(((PodCastDetailTabFragment) page).listAdapter().getType())) return (PodCastDetailTabFragment) page;
        }
        return null;
    }

    /** The first clip's row, laid out by the tab's list on a phone-sized screen. */
    static View clipRow(Fragment detail) {
        // The tab's header row comes first; the clips follow it.
        return clipRow(clipTab(detail).getBinding().podcastDetailItemListContent, 1);
    }

    /** The row at the position, laid out by the list on a phone-sized screen. */
    static View clipRow(RecyclerView list, int position) {
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Scrolling with offset 0 first puts the position at the top of the list. Measuring
        // exactly at 1080 by 2400 px and laying out then makes that row one of the laid-out
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        // findViewByPosition returns null for a row that is not laid out, for example one whose
        // data has not arrived yet.
        return list.getLayoutManager().findViewByPosition(position);
    }
}
