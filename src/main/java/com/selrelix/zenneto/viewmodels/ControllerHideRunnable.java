/*
 * Runnable that hides a player's controller. If the controller is visible, it drops its own
 * pending runs and cancels any running show or hide animation. It then starts a fresh hide
 * animation and tells the clip player's view model that the controller is no longer visible.
 */
package com.selrelix.zenneto.viewmodels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.podcast2.SingleLiveEvent;

public final class ControllerHideRunnable implements Runnable {
    public final ClipPlayerViewModel.PlayerControls playerView;

    public ControllerHideRunnable(ClipPlayerViewModel.PlayerControls playerControls) {
        this.playerView = playerControls;
    }

    @Override // java.lang.Runnable
    public void run() {
        View controllerView;
        controllerView = this.playerView.getControllerView();
        // An already hidden or absent controller is left alone, so repeat runs
        // are harmless.
        if (controllerView == null || controllerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Removes any other queued copy of this runnable, so a scheduled auto-hide does not fire
        // again after this one.
        this.playerView.handler.removeCallbacks(this);
        Animator showAnimator = this.playerView.showAnimator;
        if (showAnimator != null) {
            // Both running animators are cancelled first, so a half-finished show cannot fight the
            // new hide.
            showAnimator.cancel();
        }
        Animator oldHideAnimator = this.playerView.hideAnimator;
        if (oldHideAnimator != null) {
            oldHideAnimator.cancel();
        }
        // The new animator is stored back on the controls so that a later show or hide can cancel
        // it.
        this.playerView.hideAnimator = this.playerView.createHideAnimator();
        ObjectAnimator newHideAnimator = this.playerView.hideAnimator;
        if (newHideAnimator != null) {
            newHideAnimator.start();
        }
        // Each link from player to view model to event may be null. A missing link skips only the
        // visibility event, after the hide animation has already started.
        ClipPlayerViewModel.ClipPlayer clipPlayer = this.playerView.getPlayer();
        if (clipPlayer != null) {
            ClipPlayerViewModel viewModel = clipPlayer.getViewModel();
            if (viewModel != null) {
                SingleLiveEvent controllerVisibleData = viewModel.getControllerVisibleData();
                if (controllerVisibleData != null) {
                    controllerVisibleData.setValue(Boolean.FALSE);
                    return;
                }
                return;
            }
            return;
        }
        return;
    }
}
