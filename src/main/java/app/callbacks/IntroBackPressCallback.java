/*
 * Replaces back navigation on the intro screen: it logs the press and has the activity stop all
 * services and finish.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import logging.Logger;

import com.selrelix.zenneto.ui.activities.IntroAct;

public final class IntroBackPressCallback extends OnBackPressedCallback
{
    public final IntroAct activity;

    public IntroBackPressCallback(IntroAct introActivity) {
        // Passing true registers the callback as enabled, so it intercepts back presses
        // immediately.
        super(true);
        this.activity = introActivity;
    }

    @Override
    public void handleOnBackPressed() {
        Logger.info(">>> IntroActivity back button pressed - stopping services and finishing app");
        this.activity.stopAllServicesAndFinish();
    }
}
