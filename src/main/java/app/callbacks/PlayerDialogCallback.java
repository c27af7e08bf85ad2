/*
 * Dialog listener for the picture-in-picture player activity: the positive button shows the live
 * stream, while the negative button and cancelling both close the activity.
 */
package app.callbacks;

import app.dialog.DialogListener;

public final class PlayerDialogCallback implements DialogListener {
    public final PipPlayerActivity activity;

    public PlayerDialogCallback(PipPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(Object data) {
        activity.showLiveStream();
    }

    @Override
    public void onNegativeClicked() {
        activity.finish();
    }

    @Override
    public void onCanceled() {
        activity.finish();
    }
}
