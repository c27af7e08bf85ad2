/*
 * Dialog listener for SimpleBoraAct where the positive button restarts playback and the negative
 * button or cancelling only dismisses the dialog.
 */
package app.callbacks;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.SimpleBoraAct;

public final class SimpleBoraDialogCallback implements DialogListener {

    public final SimpleBoraAct activity;

    public SimpleBoraDialogCallback(final SimpleBoraAct activity) {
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
