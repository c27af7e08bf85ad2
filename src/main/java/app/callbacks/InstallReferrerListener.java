package app.callbacks;

import com.android.installreferrer.api.InstallReferrerStateListener;

import com.selrelix.zenneto.ui.activities.MainAct;

public final class InstallReferrerListener implements InstallReferrerStateListener
{
    public final MainAct activity;

    public InstallReferrerListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is the success code; any other setup result is ignored with no retry.
        if (responseCode != 0) {
            return;
        }
        MainAct mainActivity = this.activity;
        mainActivity.OnConnectionEstablished(mainActivity.getReferrerClient());
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
