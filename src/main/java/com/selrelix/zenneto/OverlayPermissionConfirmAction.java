package com.selrelix.zenneto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page that lets the app show over other apps (needed to start by the alarm); IntroAt goes on in onActivityResult (203). */
public class OverlayPermissionConfirmAction implements DialogInterface.OnClickListener {
    public final IntroAt activity;

    public OverlayPermissionConfirmAction(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 203);
    }
}
