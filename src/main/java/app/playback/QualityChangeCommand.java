/*
 * Command handler that notifies the service of a quality change through onQualityChanged, making
 * one call regardless of its arguments.
 */
package app.playback;

import android.os.Bundle;
import android.os.ResultReceiver;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class QualityChangeCommand implements CommandHandler {
   public final ZennetoService service;

   public QualityChangeCommand(ZennetoService service) {
      this.service = service;
   }

   @Override
   public void handle(Bundle extras, ResultReceiver resultReceiver) {
      this.service.onQualityChanged();
   }
}
