package com.selrelix.zenneto.web;

import android.content.DialogInterface;

/** Backing out of WebBestView's mobile data advice: the video is not played, as with its confirm button. */
public class CancelClickListener implements DialogInterface.OnCancelListener {
    public final WebBestView.WebClient client;

    public CancelClickListener(WebBestView.WebClient client) {
        this.client = client;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
