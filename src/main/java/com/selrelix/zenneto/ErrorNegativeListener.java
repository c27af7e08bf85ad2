package com.selrelix.zenneto;

import android.content.DialogInterface;

/** The button of OnairAt's play error dialog: the player screen closes. */
public class ErrorNegativeListener implements DialogInterface.OnClickListener {
    public final OnairAt activity;

    public ErrorNegativeListener(OnairAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
