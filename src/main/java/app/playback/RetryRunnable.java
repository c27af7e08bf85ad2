/*
 * Runnable that calls retry on the playback object returned by requirePlayback, so a retry can be
 * posted to a handler.
 */
package app.playback;

import kr.co.raltalin.library.player.rev2.AudioPlaybackService;

public final class RetryRunnable implements Runnable {
   public final AudioPlaybackService player;

   public RetryRunnable(AudioPlaybackService player) {
      this.player = player;
   }

   @Override
   public void run() {
      this.player.requirePlayback().retry();
   }
}
