/*
 * Runnable that announces a channel change to media-session clients and then refreshes the service
 * notification.
 */
package app.playback;

import android.os.Bundle;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class ChannelUpdateRunnable implements Runnable {
   public final int mode;
   public final String channel;
   public final ZennetoService service;

   public ChannelUpdateRunnable(ZennetoService service, String channel, int mode) {
      this.mode = mode;
      this.channel = channel;
      this.service = service;
   }

   @Override
   public final void run() {
      // Mode 0 and every other mode share one branch, so each run does the same: wrap the channel
      // under EXTRA_SESSION_CHANNEL, send SESSION_EVENT_UPDATE_CHANNEL, then refresh the
      // notification.
      switch(this.mode) {
      case 0:
      default:
         Bundle bundle = new Bundle();
         bundle.putString("EXTRA_SESSION_CHANNEL", this.channel);
         this.service.getSession().sendSessionEvent("SESSION_EVENT_UPDATE_CHANNEL", bundle);
         this.service.updateNotification(true);
      }
   }
}
