/*
 * Keeps SimpleModeAct's play button and channel tab in step with media session events. A playing
 * event shows the pause icon and label, while starting an MP3, stopping and errors all show the
 * resume icon with the play label; a channel update selects the tab matching the store's FM
 * channel. The activity is never finished from here.
 */
package app.callbacks;

import android.os.Bundle;

import app.databinding.RadioPlayerBinding;
import logging.Logger;
import app.playback.SessionEventListener;
import app.radio.data.BroadcastStateStore;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.SimpleModeAct;

public final class SimpleModeSessionListener implements SessionEventListener {

    public final SimpleModeAct activity;

    public SimpleModeSessionListener(final SimpleModeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEvent(final String event, final Bundle extras) {
        Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<",
                "HomeFragment", event, extras);

        // The reason extra is logged before the null check, so even a null event logs it; without
        // that extra an empty string is logged.
        Logger.info("     ++ reason: %s", (extras != null && extras.containsKey("EXTRA_SESSION_ERROR_REASON"))
                ? extras.getString("EXTRA_SESSION_ERROR_REASON") : "");
        if (event == null) {
            return;
        }

        switch (event) {
            case "SESSION_EVENT_PLAYING":
                // Each binding and view is null-checked on its own, so with vPlay missing the
                // label text is still set.
                RadioPlayerBinding binding = activity.getBinding();
                if (binding != null) {
                    if (binding.vPlay != null) {
                        // Icon, content description and text change together so screen readers
                        // announce the same action the button shows.
                        binding.vPlay.setBackgroundResource(R.drawable.icon_play_red);
                        binding.vPlay.setContentDescription("일시정지");
                    }
                    if (binding.tvPlay != null) {
                        binding.tvPlay.setText("일시정지");
                    }
                }
                break;
            // This branch and the stop and error branches apply the same resume-state update to
            // the button.
            case "SESSION_EVENT_STARTING_MP3":
                RadioPlayerBinding bindingStartingResume = activity.getBinding();
                if (bindingStartingResume != null) {
                    if (bindingStartingResume.vPlay != null) {
                        bindingStartingResume.vPlay.setBackgroundResource(R.drawable.icon_podcast_resume);
                        bindingStartingResume.vPlay.setContentDescription("재생");
                    }
                    if (bindingStartingResume.tvPlay != null) {
                        bindingStartingResume.tvPlay.setText("재생");
                    }
                }
                break;
            case "SESSION_EVENT_STOP":
                RadioPlayerBinding bindingResume = activity.getBinding();
                if (bindingResume != null) {
                    if (bindingResume.vPlay != null) {
                        bindingResume.vPlay.setBackgroundResource(R.drawable.icon_podcast_resume);
                        bindingResume.vPlay.setContentDescription("재생");
                    }
                    if (bindingResume.tvPlay != null) {
                        bindingResume.tvPlay.setText("재생");
                    }
                }
                break;
            // Errors only reset the button; nothing stops or closes the activity here.
            case "SESSION_EVENT_ERROR":
                RadioPlayerBinding bindingError = activity.getBinding();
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
                // Channel codes map to tabs: RA01 to tab 0, RA02 to getPowerFmTab(), RA03 to
                // getGorealramTab(), RA07 to getPickTab(); any other code leaves the selected tab
                // as it is.
                BroadcastStateStore.Companion companion = BroadcastStateStore.Companion;
                if ("RA01".equals(companion.getInstance().getFmChannel())) {
                    activity.selectChannelTab(0);
                } else if ("RA02".equals(companion.getInstance().getFmChannel())) {
                    activity.selectChannelTab(activity.getPowerFmTab());
                } else if ("RA03".equals(companion.getInstance().getFmChannel())) {
                    activity.selectChannelTab(activity.getGorealramTab());
                } else if ("RA07".equals(companion.getInstance().getFmChannel())) {
                    activity.selectChannelTab(activity.getPickTab());
                }

                break;
            default:
                break;
        }
    }
}
