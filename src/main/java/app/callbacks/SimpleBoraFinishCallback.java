/*
 * Dialog listener for SimpleBoraAct that finishes the activity on every outcome, positive,
 * negative or cancel, so the screen cannot stay open once this dialog closes.
 */
package app.callbacks;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.SimpleBoraAct;

public final class SimpleBoraFinishCallback implements DialogListener {

    public final SimpleBoraAct activity;

    public SimpleBoraFinishCallback(final SimpleBoraAct activity) {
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
