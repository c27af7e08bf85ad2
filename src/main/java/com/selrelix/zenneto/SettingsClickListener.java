package com.selrelix.zenneto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import logging.Logger;

/**
 * The settings button of the older screens' advice to allow mobile data: it opens the system's
 * mobile data settings from the dialog's context (the owner is the screen part that showed it).
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Object owner;

    public SettingsClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Dialog) dialog).getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
