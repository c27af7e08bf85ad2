/*
 * Settles an alert's JsResult from the dialog buttons. Positive confirms, while negative or cancel
 * cancels. Each path ends by dismissing the dialog, so the script resumes however the dialog is
 * closed.
 */
package app.webview;

import android.webkit.JsResult;

import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;

public final class JsAlertListener implements DialogListener {
    public final MessageDialogFragment dialog;
    public final JsResult result;

    public JsAlertListener(JsResult result, MessageDialogFragment dialog) {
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
        // The alert dialog offers only OK, but the other two paths still settle the result.
        result.confirm();
        dialog.dismiss();
    }
}
