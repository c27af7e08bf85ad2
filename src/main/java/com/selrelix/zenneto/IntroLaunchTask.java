package com.selrelix.zenneto;

import android.support.v4.media.MediaBrowserCompat;

import app.playback.AudioBrowserHelper;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import logging.Logger;

/**
 * IntroAt's start once its logo is up: it connects to the playback service's session, listening
 * with IntroAt's session listener, and once connected goes on to the permission and agreement
 * checks, which ask the service for the start-up data.
 */
public class IntroLaunchTask implements Runnable {
    public final IntroAt activity;

    public IntroLaunchTask(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final IntroAt introAt = activity;
        if (introAt.finished) {
            return;
        }
        Logger.info(">> launchTask()");
        if (introAt.sessionClient == null) {
            // As the newer intros do: the playback service stays up only once an intro is shown
            // (finishWithStopService clears the flag again), and the screens after it (BaseActivity)
            // find the session on the application.
            ZennetoApplication application = (ZennetoApplication) introAt.getApplication();
            application.setShownIntro(true);
            introAt.sessionClient = AudioBrowserHelper.getInstance(introAt.getApplicationContext(), ZennetoService.class);
            application.setAudioBrowserHelper(introAt.sessionClient);
            introAt.sessionClient.addSessionEventListener(introAt.sessionListener);
        }
        introAt.sessionClient.setExternalBrowserCallback(new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                if (!introAt.finished) {
                    introAt.checkAutoStartPermission();
                }
            }
        });
        introAt.sessionClient.onStart();
    }
}
