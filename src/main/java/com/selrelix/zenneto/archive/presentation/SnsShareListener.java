package com.selrelix.zenneto.archive.presentation;

import android.content.Intent;
import android.view.View;

import com.selrelix.zenneto.FuncSharingAt;

/** ArchiveAt_new's share buttons share the channel, through FuncSharingAt with the channel's share address (as ArchivePlayerAt shares one). */
public class SnsShareListener implements View.OnClickListener {
    public final ArchiveAt_new activity;

    public SnsShareListener(ArchiveAt_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(activity, FuncSharingAt.class);
        shareIntent.putExtra("snsUrl", String.format("https://share-host.example/radio-api/podcast/share/ch?c=%s",
                activity.channelId != null ? activity.channelId : ""));
        activity.startActivity(shareIntent);
    }
}
