/*
 * Dialog listener bound to one LoginAct: a positive click calls requestAttendance on that activity
 * and ignores the payload, while negative clicks and cancellation do nothing.
 */
package app.login.callback;

import com.selrelix.zenneto.ui.member.LoginAct;

import app.dialog.DialogListener;

public final class PopupClickHandler implements DialogListener {

    public final LoginAct activity;

    public PopupClickHandler(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(Object payload) {
        activity.requestAttendance();
    }

    @Override
    public void onNegativeClicked() {}

    @Override
    public void onCanceled() {}
}
