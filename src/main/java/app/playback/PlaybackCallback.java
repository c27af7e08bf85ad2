/*
 * Abstract base for playback observers; subclasses must implement onPlaybackStateChange to receive
 * PlaybackStateCompat updates.
 */
package app.playback;

import android.support.v4.media.session.PlaybackStateCompat;

public abstract class PlaybackCallback {
   public final void onPlaybackCompleted() {
   }

   public abstract void onPlaybackStateChange(PlaybackStateCompat state);
}
