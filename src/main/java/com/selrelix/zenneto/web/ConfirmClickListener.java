package com.selrelix.zenneto.web;

import android.content.DialogInterface;

/** The confirm button of WebBestView's mobile data advice: it closes the advice and the video is not played. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WebBestView.WebClient client;

    public ConfirmClickListener(WebBestView.WebClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
