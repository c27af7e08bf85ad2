/*
 * Adapter that implements SessionEventListener by passing each event name and its Bundle straight
 * to AudioPlaybackService.onSessionEvent.
 */
package app.playback;

import android.os.Bundle;

import kr.co.raltalin.library.player.rev2.AudioPlaybackService;

public final class SessionEventForwarder implements SessionEventListener {
   public final AudioPlaybackService player;

   public SessionEventForwarder(AudioPlaybackService player) {
      this.player = player;
   }

   @Override
   public void onSessionEvent(String event, Bundle args) {
      this.player.onSessionEvent(event, args);
   }
}
