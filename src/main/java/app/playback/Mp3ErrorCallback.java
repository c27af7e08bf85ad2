/*
 * Kotlin two-argument function, taking a Throwable and a message, that reports an MP3 info error
 * to media-session clients.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public final class Mp3ErrorCallback implements Function2<Throwable, String, Unit> {
   public final int mode;
   public final ZennetoService service;

   public Mp3ErrorCallback(ZennetoService service, int mode) {
      this.mode = mode;
      this.service = service;
   }

   @Override
   public final Unit invoke(Throwable error, String message) {
      // All modes reach one branch: it sends SESSION_EVENT_ERROR_MP3_INFO with a null extras
      // Bundle and returns Unit.
      switch(this.mode) {
      case 0:
      default:
         this.service.getSession().sendSessionEvent("SESSION_EVENT_ERROR_MP3_INFO", null);
         return Unit.INSTANCE;
      }
   }
}
