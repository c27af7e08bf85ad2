package com.selrelix.zenneto;

import android.content.DialogInterface;

/** Declining the overlay permission: IntroAt goes on without it and asks for the start-up data. */
public class OverlayPermissionCancelAction implements DialogInterface.OnClickListener {
    public final IntroAt activity;

    public OverlayPermissionCancelAction(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startData();
    }
}
