/*
 * Reacts to a login prompt dialog: only the positive button acts, by asking the HeaderHoldWebAct
 * to show its login screen. Negative and cancel do nothing here.
 */
package app.webview;

import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct;

import app.dialog.DialogListener;

public final class LoginPromptListener implements DialogListener {
    public final HeaderHoldWebAct act;

    public LoginPromptListener(HeaderHoldWebAct act){
        this.act=act;
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onNegativeClicked() {

    }

    @Override
    public void onPositiveClicked(Object data) {
        // The listener holds no dialog reference, so it makes no dismiss call.
        act.showLoginActivity();
    }
}
