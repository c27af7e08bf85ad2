package app.playback;

import android.os.Bundle;
import android.os.ResultReceiver;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class UserPropensityCommand implements CommandHandler {
   public final ZennetoService service;

   public UserPropensityCommand(ZennetoService service) {
      this.service = service;
   }

   @Override
   public void handle(Bundle extras, ResultReceiver resultReceiver) {
      this.service.requestUserPropensity();
      this.service.requestBroadcastInfo();
      // The answer the older intro (IntroAt's session listener) waits for; nothing sent it.
      this.service.sendStartedAnalyticFA();
   }
}
