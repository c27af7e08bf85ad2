/*
 * Command handler that triggers the service's play-on-air command handling, making the same single
 * call whatever extras or receiver it is given.
 */
package app.playback;

import android.os.Bundle;
import android.os.ResultReceiver;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class PlayOnairCommand implements CommandHandler {
   public final ZennetoService service;

   public PlayOnairCommand(ZennetoService service) {
      this.service = service;
   }

   @Override
   public void handle(Bundle extras, ResultReceiver resultReceiver) {
      this.service.handlePlayOnairCommand();
   }
}
