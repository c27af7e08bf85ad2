/*
 * Dialog listener for BoraAct where only the positive button acts, restarting playback; the
 * negative button and cancelling dismiss without touching the activity.
 */
package app.callbacks;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.BoraAct;

public final class BoraDialogCallback implements DialogListener {

    public final BoraAct activity;

    public BoraDialogCallback(final BoraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(final Object data) {
        activity.restartPlayback();
    }

    @Override
    public void onNegativeClicked() {
        // Do nothing
    }

    @Override
    public void onCanceled() {
        // Do nothing
    }
}
