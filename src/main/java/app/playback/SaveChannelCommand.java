/*
 * Command handler that saves the last channel, starts on-air playback and schedules a channel
 * broadcast.
 */
package app.playback;

import android.os.Bundle;
import android.os.ResultReceiver;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class SaveChannelCommand implements CommandHandler {
   public final ZennetoService service;

   public SaveChannelCommand(ZennetoService service) {
      this.service = service;
   }

   @Override
   public void handle(Bundle extras, ResultReceiver resultReceiver) {
      this.service.saveLastChannel();
      this.service.handlePlayOnairCommand();
      // After 500 ms, action 7 reaches ServiceActionRunnable's default branch, which sends the FM
      // channel from BroadcastStateStore as SESSION_EVENT_UPDATE_CHANNEL and refreshes the
      // notification.
      this.service.handler.postDelayed(new ServiceActionRunnable(this.service, 7), 500L);
   }
}
