package app.callbacks;

import referrer.ReferrerStateListener;

import com.selrelix.zenneto.ui.activities.MainAct;

public final class InstallReferrerListener implements ReferrerStateListener
{
    public final MainAct activity;

    public InstallReferrerListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        // 0 is the success code; any other setup result is ignored with no retry.
        if (i != 0) {
            return;
        }
        MainAct mainActivity = this.activity;
        MainAct.onConnectionEstablished(mainActivity, mainActivity.getReferrerClient());
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
