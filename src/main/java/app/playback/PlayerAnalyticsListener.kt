/*
 * Passes three ExoPlayer analytics callbacks (playing state, loading state and playback
 * parameters) with their event time to the matching onAnalyzed methods on the ExoAudioPlayer host.
 * All other AnalyticsListener callbacks keep the interface defaults.
 */
package app.playback

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener

internal class PlayerAnalyticsListener(private val host: ExoAudioPlayer) : AnalyticsListener {

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        host.onAnalyzedIsPlayingChanged(eventTime, isPlaying)
    }

    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        host.onAnalyzedLoadingChanged(eventTime, isLoading)
    }

    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
        host.onAnalyzedPlaybackParametersChanged(eventTime, playbackParameters)
    }
}
