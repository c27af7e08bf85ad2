/*
 * Dialog listener for MainAct whose positive button opens LoginAct; the other outcomes only
 * dismiss.
 */
package app.callbacks;

import android.content.Intent;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.member.LoginAct;

public final class MainLoginDialogCallback implements DialogListener {

    public final MainAct activity;

    public MainLoginDialogCallback(final MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(final Object data) {
        final Intent loginIntent = new Intent(activity.getApplicationContext(), LoginAct.class);
        loginIntent.putExtra("message", "");
        loginIntent.putExtra("changeEmoticon", "");
        // Launching through the activity's result launcher returns LoginAct's result to MainAct;
        // the message and changeEmoticon extras are sent as empty strings.
        activity.getLoginActivityResultLauncher().launch(loginIntent);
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
