package com.selrelix.zenneto.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.home.HomeFragmentTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Video radio: the portrait video screen, opened from the home's button on Love FM, switches the service to video and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class VideoRadioTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void videoReplacesAudioAndBackReturnsToIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        MainAct main = MainScreens.startPlaying(app);
        MediaControllerCompat controller = ((ZennetoApplication) app).getAudioBrowserHelper().getMediaController();
        // Love FM's home page, whose program has a video radio: its button opens the video screen.
        HomeFragmentTest.onAirPage(main).getBinding().programLayout.boraLayout.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BoraPortAct.class.getName(), opened.getComponent().getClassName());
        BoraPortAct bora = Robolectric.buildActivity(BoraPortAct.class, opened).setup().get();
        // The video stream from the server replacement plays, and the service is told to watch video.
        LiveRadioTest.waitFor(() -> "ACTION_WATCHING_ONAIR_VIDEO".equals(LiveRadioTest.service.getAction()));
        assertFalse(LiveRadioTest.service.requirePlayback().isPlaying());
        com.selrelix.zenneto.ScreenCheck.check(bora);
        // The window changes size (as when picture-in-picture ends): laid out at the new size, the screen asks to fit its
        // player to it (the server's video radio is sound only, so the fit finds no picture to size here).
        RuntimeEnvironment.setQualifiers("+w400dp-h700dp");
        View screen = bora.findViewById(android.R.id.content);
        screen.requestLayout();
        for (int i = 0; i < 100 && screen.getWidth() != 400; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("the player is fitted again", bora.getHandler().hasMessages(bora.getMODE_ADJUST_LAYOUT()));

        bora.onBackPressed();
        LiveRadioTest.waitFor(() -> "ACTION_LISTENING_ONAIR".equals(LiveRadioTest.service.getAction())
                && LiveRadioTest.service.requirePlayback().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, LiveRadioTest.state(controller));
    }

    @Test
    public void aTapOnTheVideoFadesTheControllerOutAndTheNextTapShowsItAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        MainAct main = MainScreens.startPlaying(app);
        HomeFragmentTest.onAirPage(main).getBinding().programLayout.boraLayout.performClick();
        BoraPortAct bora = Robolectric.buildActivity(BoraPortAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View video = bora.getBinding().playerView.getVideoSurfaceView();
        View controller = bora.getBinding().controllerLayout.controllerLayout;
        MainScreens.idle(600);
        video.performClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
        MainScreens.idle(600);
        // A tap hides it: it stays on screen for its 500 ms fade-out, then it is gone, and the next tap shows it.
        video.performClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
        MainScreens.idle(600);
        assertEquals(View.GONE, controller.getVisibility());
        video.performClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
    }
}
