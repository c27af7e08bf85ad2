package com.selrelix.zenneto.settings;

import android.content.DialogInterface;

import com.selrelix.zenneto.stream.v2.FmPlayer;

import app.playlist.SecurePreferences;

/**
 * Confirming the change of the radio's mobile data setting while it plays: the player stops
 * (as the notice says), the new setting is kept and the page shows it.
 */
public class MobileDataConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsDataView view;
    public final boolean enabled;

    public MobileDataConfirmListener(SettingsDataView view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FmPlayer.stop();
        SecurePreferences.putBooleanValueMultiProcess("KEY_3G_ACCESS_FM", enabled, view.getContext());
        view.reloadData();
    }
}
