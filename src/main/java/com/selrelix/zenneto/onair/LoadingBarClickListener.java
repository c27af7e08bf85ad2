package com.selrelix.zenneto.onair;

import android.view.View;

/** A tap on OnairToolBar's loading bar stops the live radio that is loading. */
public class LoadingBarClickListener implements View.OnClickListener {
    public final OnairToolBar toolBar;

    public LoadingBarClickListener(OnairToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        toolBar.stopFm();
    }
}
