/*
 * Answers a before-unload prompt from the dialog buttons. Positive confirms, so the page may be
 * left; negative or cancel cancels, so it stays. Each path then dismisses the dialog.
 */
package app.webview;

import android.webkit.JsResult;

import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;

public final class JsBeforeUnloadListener implements DialogListener {
    public final MessageDialogFragment dialog;
    public final JsResult result;

    public JsBeforeUnloadListener(JsResult result, MessageDialogFragment dialog) {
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
        // The navigation waits on this result, so it is answered before the dialog goes away.
        result.confirm();
        dialog.dismiss();
    }
}
