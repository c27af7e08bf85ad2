/*
 * Dialog listener for MainAct: the positive button force-finishes the app, cancelling loads a
 * native ad, and the negative button only dismisses the dialog.
 */
package app.callbacks;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.MainAct;

public final class MainDialogCallback implements DialogListener {

    public final MainAct activity;

    public MainDialogCallback(final MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(final Object data) {
        activity.forceFinishApp();
    }

    @Override
    public void onNegativeClicked() {
        // Do nothing
    }

    @Override
    public void onCanceled() {
        activity.loadNativeAd();
    }
}
