/*
 * Passes changes from the connection's LiveData to MusicPlayerViewModel.updateState, and kind
 * selects how each incoming value is read. Kind 0 reads it as a PlaybackStateCompat, stores it on
 * the view model and pairs it with the current nowPlaying value. Any other kind reads it as
 * MediaMetadataCompat and pairs it with the last stored playback state.
 */
package com.selrelix.zenneto.viewmodels

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import logging.Logger

class PlaybackCallbackObserver constructor(private val viewModel: MusicPlayerViewModel, private val kind: Int) : Observer<Any> {
    override fun onChanged(state: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 observer is attached to a
                // LiveData of another type.
                val playbackState = state as PlaybackStateCompat
                val stateName: String = when (playbackState.state) {
                    PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                    PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                    PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                    PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                    PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                    PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                    PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                    PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                    else -> "UNKNOWN_STATE"
                }
                Logger.info(">>> playbackStateObserver() state:" + playbackState.state + ", stateName:" + stateName)

                viewModel.playbackState = playbackState
                // Falls back to NOTHING_PLAYING when no track has been published yet, so
                // updateState always receives metadata.
                val metadata = viewModel.serviceConnection.nowPlaying.value ?: NOTHING_PLAYING
                viewModel.updateState(viewModel.playbackState, metadata)
            }
            else -> {
                //metadata
                val metadata = state as MediaMetadataCompat
                Logger.info(">>> mediaMetadataObserver()")

                // Uses the stored state, which stays EMPTY_PLAYBACK_STATE until the first playback
                // state arrives.
                viewModel.updateState(viewModel.playbackState, metadata)
            }
        }
    }

}
