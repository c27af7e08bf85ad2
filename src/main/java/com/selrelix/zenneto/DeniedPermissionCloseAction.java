package com.selrelix.zenneto;

import android.content.DialogInterface;

/** The confirm button of the notice that a needed permission was denied: the app closes. */
public class DeniedPermissionCloseAction implements DialogInterface.OnClickListener {
    public final IntroAt activity;

    public DeniedPermissionCloseAction(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithStopService();
    }
}
