/*
 * Turns playback session events into OnairFragment state. Each handled event sets isChannelOnAir
 * and the play icon together, so the two always agree.
 */
package app.appbar;

import logging.Logger;

import android.os.Bundle;

import com.selrelix.zenneto.ui.home.OnairFragment;

public final class OnairSessionEventListener implements app.playback.SessionEventListener {
    public final OnairFragment homeFragment;
    public OnairSessionEventListener(OnairFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {
        Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<", "HomeFragment", event, extras);
        // The reason is logged as an empty string when extras are null or lack the error-reason
        // key.
        Logger.info("     ++ reason: %s", extras == null || !extras.containsKey("EXTRA_SESSION_ERROR_REASON") ? "" : extras.getString("EXTRA_SESSION_ERROR_REASON"));

        // A null event is still logged above but changes nothing.
        if(event == null) return;

        switch(event){
            case "SESSION_EVENT_PLAYING":
                this.homeFragment.isChannelOnAir = true;
                this.homeFragment.setPlayIcon(true);
                break;
            case "SESSION_EVENT_STOP":
                this.homeFragment.isChannelOnAir = false;
                this.homeFragment.setPlayIcon(false);
                break;
            // An error is handled like a stop: the channel is marked off air and the icon shows
            // not-playing.
            case "SESSION_EVENT_ERROR":
                this.homeFragment.isChannelOnAir = false;
                this.homeFragment.setPlayIcon(false);
                break;
            // A channel update, like any unmatched event, leaves the fragment unchanged.
            case "SESSION_EVENT_UPDATE_CHANNEL":

                break;
        }
    }
}
