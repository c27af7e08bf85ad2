package com.selrelix.zenneto;

import android.os.Bundle;

import app.playback.SessionEventListener;
import logging.Logger;

/**
 * IntroAt's listener on the playback service's session: the answer to COMMAND_INIT_DATA either
 * completes the start-up data (then IntroAt goes on to the main screen) or offers a retry.
 */
public class IntroSessionListener implements SessionEventListener {
    public final IntroAt activity;

    public IntroSessionListener(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEvent(String event, Bundle args) {
        Logger.info(">> onSessionEvent event: %s", event);
        if (!"SESSION_EVENT_RESPONSE_INIT_DATA".equals(event) || activity.finished) {
            return;
        }
        if (args != null && args.getBoolean("EXTRA_SESSION_RESPONSE_INIT_DATA_STATE", false)) {
            activity.dataLoaded = true;
            activity.verCheckDone = true;
            activity.noticeChecked = true;
            activity.launchMain();
        } else {
            activity.showErrorRetryPopup(activity.getString(R.string.popup_message_get_intro_info_error));
        }
    }
}
