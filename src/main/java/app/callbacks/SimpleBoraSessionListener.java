/*
 * Handles media session events for SimpleBoraAct: stop and video-play both toggle playback, an
 * error resets the play button to its resume state, and a channel update switches the channel UI
 * and then closes the activity.
 */
package app.callbacks;

import android.os.Bundle;

import app.databinding.PodcastPlayerBinding3;
import logging.Logger;
import app.playback.SessionEventListener;
import app.radio.data.BroadcastStateStore;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.SimpleBoraAct;

public final class SimpleBoraSessionListener implements SessionEventListener {

    public final SimpleBoraAct activity;

    public SimpleBoraSessionListener(final SimpleBoraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEvent(final String event, final Bundle extras) {
        Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<",
                "javaClass", event, extras);

        // There is no isFinishing check here, so events reach the activity even while it is
        // finishing.
        if (event == null) {
            return;
        }

        switch (event) {
            case "SESSION_EVENT_STOP":
                activity.togglePlayback();
                break;
            case "SESSION_EVENT_PLAY_VIDEO":
                activity.togglePlayback();
                break;
            case "SESSION_EVENT_ERROR":
                // Each view is null-checked, so a missing binding or view skips only that update.
                PodcastPlayerBinding3 bindingError = activity.getBinding();
                if (bindingError != null) {
                    if (bindingError.vPlay != null) {
                        bindingError.vPlay.setBackgroundResource(R.drawable.icon_podcast_resume);
                        bindingError.vPlay.setContentDescription("재생");
                    }
                    if (bindingError.tvPlay != null) {
                        bindingError.tvPlay.setText("재생");
                    }
                }
                break;
            case "SESSION_EVENT_UPDATE_CHANNEL":
                BroadcastStateStore.Companion companion = BroadcastStateStore.Companion;
                // The store's FM channel picks the index: RA01 maps to LOVE_FM, RA02 and RA03 to
                // their index getters; any other code, or null, changes nothing in the UI.
                if ("RA01".equals(companion.getInstance().getFmChannel())) {
                    activity.changeChannelUI(activity.getLOVE_FM());
                } else if ("RA02".equals(companion.getInstance().getFmChannel())) {
                    activity.changeChannelUI(activity.getChannelRa02Index());
                } else if ("RA03".equals(companion.getInstance().getFmChannel())) {
                    activity.changeChannelUI(activity.getChannelRa03Index());
                }

                // finish() runs for every channel, matched or not.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
