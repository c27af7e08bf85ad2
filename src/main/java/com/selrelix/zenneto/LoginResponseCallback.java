package com.selrelix.zenneto;

import com.selrelix.zenneto.ui.member.LoginManager;

import logging.Logger;

/**
 * The answer to ZennetoAt's automatic login at start: LoginManager keeps an accepted login; a
 * refused one drops the stored login. The settings' login button follows either way.
 */
public class LoginResponseCallback implements HttpHelper.ResponseCallback {
    public final ZennetoAt activity;

    public LoginResponseCallback(ZennetoAt activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String body, Object tag) {
        String result = LoginManager.Companion.processLoginResponse((ZennetoApplication) activity.getApplication(), body);
        Logger.info("++ auto login: [%s]", result);
        if (!"ok".equals(result)) {
            activity.removeLoginInfo();
        }
        activity.updateSettingLoginButton();
    }

    @Override
    public void onFailure(Exception error, Object tag) {
        Logger.error(error);
    }
}
