/*
 * Answers a JavaScript confirm from the dialog buttons. Positive makes the page's confirm call
 * return true; negative or cancel makes it return false. Each path then dismisses the dialog.
 */
package app.webview;

import android.webkit.JsResult;

import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;

public final class JsConfirmListener implements DialogListener {
    public final MessageDialogFragment dialog;
    public final JsResult result;

    public JsConfirmListener(JsResult result, MessageDialogFragment dialog) {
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
        // The result is settled before dismiss, in the same order on every path.
        result.confirm();
        dialog.dismiss();
    }
}
