package com.selrelix.zenneto;

import android.content.DialogInterface;

/** Dismissing the notice that a needed permission was denied starts the intro over, asking again. */
public class DeniedPermissionRetryAction implements DialogInterface.OnCancelListener {
    public final IntroAt activity;

    public DeniedPermissionRetryAction(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.initialize();
    }
}
