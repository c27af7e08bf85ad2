/*
 * Handles the buttons of a dialog shown over a HeaderHoldWebAct. The positive button opens the
 * app's store listing through AppUtils, sends a launch log event and dismisses the dialog; the
 * negative button and cancel only dismiss it.
 */
package app.webview;

import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct;

import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;
import app.playlist.AppUtils;
import app.playlist.SbsPlayLogger;

public final class AppInstallDialogListener implements DialogListener {

    public final HeaderHoldWebAct act;
    public final MessageDialogFragment dialog;

    public AppInstallDialogListener(HeaderHoldWebAct act, MessageDialogFragment dialog) {
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public void onCanceled() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked() {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked(Object data) {
        // Store navigation and logging run before dismiss, so the dialog stays up until both calls
        // return.
        AppUtils.goStoreForSbsPlay(act);
        SbsPlayLogger.INSTANCE.sendSBSPlayLaunchLog("앱설치/PLAY", "app-install-event");
        dialog.dismiss();
    }
}
