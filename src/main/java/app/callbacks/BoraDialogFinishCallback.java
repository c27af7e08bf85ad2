package app.callbacks;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.BoraAct;

/**
 * Every dialog outcome closes the activity, so the user cannot stay on the screen after this
 * dialog.
 */
public final class BoraDialogFinishCallback implements DialogListener {

    public final BoraAct activity;

    public BoraDialogFinishCallback(final BoraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(final Object data) {
        activity.finish();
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
