/*
 * Playback metadata listener that only logs each metadata change together with its media id.
 */
package com.selrelix.zenneto.viewmodels;

import android.support.v4.media.MediaMetadataCompat;

import app.playback.MetadataListener;

import logging.Logger;

public final class MediaMetadataListener implements MetadataListener {
    @Override // app.playback.MetadataListener
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        // The key is the standard media id metadata key. Null metadata logs null for both the
        // metadata and the id.
        String mediaId = mediaMetadataCompat != null ? mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID") : null;
        Logger.info("metadata: " + mediaMetadataCompat + ", id: " + mediaId);
    }
}
