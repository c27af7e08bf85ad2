/*
 * Builds media-session metadata for one track from plain values, storing the ID, title, artist,
 * album, genre, URIs and duration under the standard MediaMetadataCompat keys.
 */
package kr.co.raltalin.library.player.rev2

import android.support.v4.media.MediaMetadataCompat
import java.util.concurrent.TimeUnit

class MediaMetadataHelper {

    companion object {

        fun createMediaMetadataCompat(
            mediaId: String,
            title: String,
            artist: String,
            album: String,
            genre: String,
            duration: Long,
            durationUnit: TimeUnit,
            musicFileUri: String,
            albumArtUri: String,
            displayIconUri: String
        ): MediaMetadataCompat {
            // The duration is converted to milliseconds from any unit. For example, 3 with MINUTES
            // stores 180000; 1500 with MICROSECONDS truncates to 1; values that overflow saturate
            // at Long.MAX_VALUE.
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.MILLISECONDS.convert(duration, durationUnit))
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, displayIconUri)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, musicFileUri)
                .build()
        }
    }
}
