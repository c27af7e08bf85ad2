/*
 * Single-method callback that receives an updated PlaybackStateCompat snapshot.
 */
package app.playback;

import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackStateListener {
   void onPlaybackStateChanged(PlaybackStateCompat playbackState);
}
