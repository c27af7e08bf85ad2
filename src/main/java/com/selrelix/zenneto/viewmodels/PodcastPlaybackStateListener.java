/*
 * Bridges playback state changes into the home view model. It acts only while an episode with a
 * non-empty id is set as playing. A playing state then updates the tracked podcast position, and
 * any other state stops it.
 */
package com.selrelix.zenneto.viewmodels;

import android.support.v4.media.session.PlaybackStateCompat;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;

import app.playback.PlaybackStateListener;

import logging.Logger;

public final class PodcastPlaybackStateListener implements PlaybackStateListener {
    public final HomeViewModel viewModel;

    public PodcastPlaybackStateListener(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override // playback.PlaybackStateListener
    public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        Logger.info("playback state: " + playbackStateCompat);
        CharSequence episodeId = null;
        // The current episode comes from the view model's playing-change data. With no episode or
        // an empty id, the state change is ignored, so nothing starts or stops.
        PodCastEpisodeItemModel podCastEpisodeItemModel = this.viewModel.getPodcastPlayingChangeData().getValue();
        if (podCastEpisodeItemModel != null) {
            episodeId = podCastEpisodeItemModel.getEpisodeId();
        }
        if (episodeId == null || episodeId.length() == 0) {
            return;
        }
        // Any state but playing, or none, stops the position ticker and publishes the state as is.
        if (playbackStateCompat == null || playbackStateCompat.getState() != PlaybackStateCompat.STATE_PLAYING) {
            this.viewModel.stopPodCastPosition(playbackStateCompat);
            return;
        }
        // Only STATE_PLAYING reaches this call.
        this.viewModel.updatePodCastPosition(playbackStateCompat);
    }
}
