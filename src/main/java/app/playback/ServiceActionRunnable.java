/*
 * Lets a ZennetoService operation be queued on a handler by number: the constructor stores an
 * action code and run dispatches on it. Codes 0 to 6 have their own cases. Any other code, such as
 * the 7 SaveChannelCommand posts, falls to the default channel update.
 */
package app.playback;

import android.os.Bundle;

import app.radio.data.BroadcastStateStore;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import logging.Logger;

// Runs the service action selected by the action code.
public final class ServiceActionRunnable implements Runnable {
   public final int action;
   public final ZennetoService service;

   public ServiceActionRunnable(ZennetoService service, int action) {
      this.action = action;
      this.service = service;
   }

   @Override
   public final void run() {
      switch(this.action) {
         // Codes 0 and 2 both start the pre-roll ad.
         case 0:
            this.service.playPreRollAd();
            break;
         case 1:
            this.service.updateNotification(true);
            break;
         case 2:
            this.service.playPreRollAd();
            break;
         case 3:
            this.service.stopAudioService();
            break;
         case 4:
            this.service.handlePlayOnairCommand();
            break;
         // Same on-air start as code 4, preceded by an info log entry.
         case 5:
            Logger.info(">>> 자동시작 후 미디어 재생, 앱이 시작했거나 Media Resume에 의해 실행되었다.");
            this.service.handlePlayOnairCommand();
            break;
         // Retries playback with flags false and true, then tells session clients why by sending
         // SESSION_EVENT_RETRY with the reason "MediaCodec crashed".
         case 6:
            this.service.retryPlayback(false, true);
            Bundle reasonBundle = new Bundle();
            reasonBundle.putString("EXTRA_SESSION_ERROR_REASON", "MediaCodec crashed");
            this.service.getSession().sendSessionEvent("SESSION_EVENT_RETRY", reasonBundle);
            break;
         // Reads the FM channel from the BroadcastStateStore singleton when run, not when built,
         // so a post delayed by 500 ms sends the channel as it is at that moment.
         default:
            Bundle channelBundle = new Bundle();
            channelBundle.putString("EXTRA_SESSION_CHANNEL", BroadcastStateStore.Companion.getInstance().getFmChannel());
            this.service.getSession().sendSessionEvent("SESSION_EVENT_UPDATE_CHANNEL", channelBundle);
            this.service.updateNotification(true);
      }

   }
}
