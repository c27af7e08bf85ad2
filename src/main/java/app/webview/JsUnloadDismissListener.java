/*
 * Maps dialog buttons onto a JsResult. Positive confirms, negative or cancel cancels, and each
 * path then dismisses the dialog, so no outcome leaves the result unanswered.
 */
package app.webview;

import android.webkit.JsResult;

import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;

public final class JsUnloadDismissListener implements DialogListener {
    public final MessageDialogFragment dialog;
    public final JsResult result;

    public JsUnloadDismissListener(JsResult result, MessageDialogFragment dialog) {
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onCanceled() {
        result.cancel();
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked() {
        result.cancel();
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked(Object data) {
        // The answer is given first, then the dialog is closed, matching the other two paths.
        result.confirm();
        dialog.dismiss();
    }
}
