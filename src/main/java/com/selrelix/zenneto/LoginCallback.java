package com.selrelix.zenneto;

import android.view.View;

import com.selrelix.zenneto.ui.member.LoginManager;

import app.playlist.DialogUtils;

/**
 * The answer to LoginAt's login: a login the app accepts (LoginManager keeps the user and token)
 * closes the screen and tells its listener; otherwise the server's reason is shown.
 */
public class LoginCallback implements HttpHelper.ResponseCallback {
    public final LoginAt activity;

    public LoginCallback(LoginAt activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String body, Object tag) {
        hideProgress();
        String result = LoginManager.Companion.processLoginResponse((ZennetoApplication) activity.getApplication(), body);
        if ("ok".equals(result)) {
            if (activity.loginListener != null) activity.loginListener.onClose();
            activity.finish();
        } else {
            DialogUtils.alert(activity, "", result);
        }
    }

    @Override
    public void onFailure(Exception error, Object tag) {
        hideProgress();
        DialogUtils.alert(activity, "", activity.getString(R.string.popup_message_login_fail_reason_internet));
    }

    private void hideProgress() {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        if (activity.shadowView != null) {
            activity.shadowView.setVisibility(View.GONE);
            activity.shadowView.setOnTouchListener(null);
        }
    }
}
