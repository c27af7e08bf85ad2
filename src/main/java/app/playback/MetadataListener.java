/*
 * Single-method callback that receives a MediaMetadataCompat describing changed metadata.
 */
package app.playback;

import android.support.v4.media.MediaMetadataCompat;

public interface MetadataListener {
   void onMetadataChanged(MediaMetadataCompat metadata);
}
