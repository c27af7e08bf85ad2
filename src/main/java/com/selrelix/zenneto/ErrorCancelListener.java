package com.selrelix.zenneto;

import android.content.DialogInterface;

/** Backing out of OnairAt's play error dialog: the player screen closes, as with its button. */
public class ErrorCancelListener implements DialogInterface.OnCancelListener {
    public final OnairAt activity;

    public ErrorCancelListener(OnairAt activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
