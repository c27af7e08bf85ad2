/*
 * Static predicates sort audio encodings and throwables, mostly ExoPlaybackException, into kinds
 * of failure. Each check on a playback exception first tests its type, then walks the cause chain
 * of the wrapped exception, looking for one class or, for renderer errors, certain message text. A
 * null exception gives type -1, which matches no type, so every such check returns false for it.
 * setupDebuggable attaches an event logger to the player only when debugging is requested and the
 * player and track selector have the needed subtypes.
 */
package app.player

import android.media.AudioFormat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.EventLogger

import java.net.SocketTimeoutException

class PlaybackErrors {



    companion object {

        @JvmStatic
        fun isEncodingPcm(encoding: Int): Boolean {
            // True for five PCM encodings: 16-bit, 8-bit and float from Android's AudioFormat, and
            // 24-bit and 32-bit from ExoPlayer's C constants.
            return (encoding === AudioFormat.ENCODING_PCM_16BIT
                    || encoding === AudioFormat.ENCODING_PCM_8BIT
                    || encoding === AudioFormat.ENCODING_PCM_FLOAT
                    || encoding === C.ENCODING_PCM_24BIT
                    || encoding === C.ENCODING_PCM_32BIT)
        }

        @JvmStatic
        fun isSocketTimeOut(t: Throwable?): Boolean {
            // The is test also accepts subclasses of SocketTimeoutException.
            return t != null && t is SocketTimeoutException
        }

        @JvmStatic
        fun isInvalidHttpDataSource(t: Throwable?): Boolean {
            return t != null && t is HttpDataSource.HttpDataSourceException
        }


        @JvmStatic
        fun isPlaylistStuck(exoPlaybackException: ExoPlaybackException?): Boolean {
            // The Elvis operator binds tighter than !=, so a null exception becomes -1 before the
            // comparison and the method returns false.
            if (exoPlaybackException?.type ?: -1 != ExoPlaybackException.TYPE_SOURCE) {
                return false
            }

            var t: Throwable? = exoPlaybackException?.sourceException
            // Follows nested causes until one is null, so a stuck-playlist exception wrapped
            // inside another exception still matches, one step further down.
            while (t != null) {
                if (t is HlsPlaylistTracker.PlaylistStuckException) {
                    return true
                }
                t = t.cause
            }
            return false
        }

        @JvmStatic
        fun isInvalidResponseCode(exoPlaybackException: ExoPlaybackException?): Boolean {
            if (exoPlaybackException?.type ?: -1 != ExoPlaybackException.TYPE_SOURCE) {
                return false
            }

            var t: Throwable? = exoPlaybackException?.sourceException
            while (t != null) {
                if (t is HttpDataSource.InvalidResponseCodeException) {
                    return true
                }
                t = t.cause
            }
            return false
        }

        @JvmStatic
        fun isBehindLiveWindow(exoPlaybackException: ExoPlaybackException?): Boolean {
            if (exoPlaybackException?.type ?: -1 != ExoPlaybackException.TYPE_SOURCE) {
                return false
            }
            var t: Throwable? = exoPlaybackException?.sourceException
            while (t != null) {
                if (t is BehindLiveWindowException) {
                    return true
                }
                t = t.cause
            }
            return false
        }

        @JvmStatic
        fun isMediaCodecError(exoPlaybackException: ExoPlaybackException?): Boolean {
            // Only renderer errors qualify; a source error returns false here even when a codec is
            // involved.
            if (exoPlaybackException?.type ?: -1 != ExoPlaybackException.TYPE_RENDERER) {
                return false;
            }
            var t: Throwable? = exoPlaybackException?.rendererException;
            // A renderer error without a cause is treated as a codec failure
            if (t == null) return true
            while (t != null) {
                if (t is MediaCodecDecoderException) return true
                // A null message becomes empty and matches nothing. Matching is case-sensitive, so
                // "MediaCodec" needs its own test, since it does not contain lowercase "codec".
                val messaage = t.message ?: ""
                if (messaage.contains("MediaCodec")
                    || messaage.contains("Decoder failed")
                    || messaage.startsWith("DEAD_OBJECT")
                    || messaage.contains("codec")
                ) {
                    return true
                }
                // Any IllegalStateException anywhere in the chain counts as a codec failure, even
                // when its message matched none of the patterns.
                if (t is IllegalStateException) return true
                t = t.cause
            }
            return false
        }

        @JvmStatic
        fun setupDebuggable(player: ExoPlayer, debuggable : Boolean, trackSelector : TrackSelector) {
            // If any of the three conditions fails, nothing is attached. Each qualifying call adds
            // a new EventLogger, so calling it twice logs every event twice.
            if (debuggable && player is SimpleExoPlayer && trackSelector is MappingTrackSelector) {
                val eventLogger = EventLogger(trackSelector)
                player.addAnalyticsListener(eventLogger)
            }
        }
    }

}
