/*
 * Kotlin no-argument function whose mode picks how on-air playback is started on the service.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class PlayOnairAction implements Function0<Unit> {
   public final int mode;
   public final ZennetoService service;

   public PlayOnairAction(ZennetoService service, int mode) {
      this.mode = mode;
      this.service = service;
   }

   @Override
   public final Unit invoke() {
      // Mode 0 calls playOnair(true) at once. Any other mode posts ServiceActionRunnable with
      // action 0 to the service handler, which later plays the pre-roll ad instead; both paths
      // return Unit.
      switch(this.mode) {
      case 0:
         this.service.playOnair(true);
         return Unit.INSTANCE;
      default:
         this.service.handler.post(new ServiceActionRunnable(this.service, 0));
         return Unit.INSTANCE;
      }
   }
}
