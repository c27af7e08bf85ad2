/*
 * Routes media session events to BoraAct by their event string: a stop halts the player and resets
 * the play button, a playing event in picture-in-picture schedules a delayed action, a channel
 * change or MP3 start tears the screen down, and a video-play event toggles playback. Events
 * arriving while the activity is finishing are dropped.
 */
package app.callbacks;

import app.databinding.MusicPlayerControllerBinding;
import app.databinding.PlayerBinding;
import logging.Logger;
import app.playback.SessionEventListener;
import app.radio.data.BroadcastStateStore;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.BoraAct;

public final class BoraSessionListener implements SessionEventListener {

    public final BoraAct activity;

    public BoraSessionListener(final BoraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEvent(final String event, final Bundle extras) {
        Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<",
                "BoraAct", event, extras);

        if (event == null) {
            return;
        }

        // Once the activity is finishing, no event touches its player or views.
        if (activity.isFinishing()) {
            return;
        }
        switch (event) {
            case "SESSION_EVENT_STOP":
                // With no player the event is ignored; otherwise the player stops, and the button
                // reset happens only if binding, controller layout and play view all exist.
                if (activity.getExoPlayer() != null) {
                    activity.getExoPlayer().stop();
                    PlayerBinding binding = activity.getBinding();
                    if (binding != null) {
                        MusicPlayerControllerBinding bindingBora = binding.boraControllerLayout;
                        if (bindingBora != null) {
                            View controller = bindingBora.vPlay;
                            if (controller != null) {
                                controller.setBackgroundResource(R.drawable.radio_play_btn_on);
                                activity.updatePlayButton(R.drawable.radio_play_btn_on,
                                        activity.playBgResId,
                                        activity.playTextColor,
                                        "play"
                                );
                            }
                        }
                    }
                }
                break;
            case "SESSION_EVENT_PLAYING":
                // isInPictureInPictureMode exists only from API 24, hence the version check first;
                // outside picture-in-picture, or when isStoped is set, nothing is scheduled,
                // otherwise mode 6 runs after 2000 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()) {
                    if (activity.isStoped) {
                        return;
                    }
                    activity.getHandler().postDelayed(new DelayedActionRunnable(activity, 6), 2000L);
                }
                break;
            // Both events fall through to the same teardown.
            case "SESSION_EVENT_UPDATE_CHANNEL":
            case "ACTION_LISTENING_MP3":
                if (activity.getExoPlayer() != null) {
                    activity.getExoPlayer().stop();
                }
                // In picture-in-picture the activity is not finished here: playing and showing
                // flags are cleared, mode 7 is posted to run after 2000 ms, and the return skips
                // the immediate teardown below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()) {
                    activity.onPlaybackStopped();
                    BroadcastStateStore.Companion.getInstance().updatePlayingBora(false);
                    BroadcastStateStore.Companion.getInstance().updateShowingBora(false);

                    activity.getHandler().postDelayed(new DelayedActionRunnable(activity, 7), 2000L);

                    return;
                }

                // Outside picture-in-picture the order is: mark stopped, stop the player, set
                // isClosing, release resources, then finish.
                activity.onPlaybackStopped();

                if (activity.getExoPlayer() != null) {
                    activity.getExoPlayer().stop();
                }

                activity.isClosing = true;
                activity.releaseResources();
                activity.finish();

                break;
            case "SESSION_EVENT_PLAY_VIDEO":
                activity.togglePlayback();
                break;
            default:
                break;
        }
    }
}
