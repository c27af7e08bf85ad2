/*
 * Hands the install referrer client back to the main activity once the client's setup reports
 * success. A disconnection is ignored.
 */
package app.callbacks;

import com.android.installreferrer.api.InstallReferrerClient;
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
        // Any setup result other than success is ignored with no retry.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            return;
        }
        MainAct mainActivity = this.activity;
        // The client is read back from the activity, which is where MainActRunnable stored it
        // before starting the connection.
        mainActivity.OnConnectionEstablished(mainActivity.getReferrerClient());
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
