/*
 * Guava Supplier that recomputes on every get. It calls ai.c_2.b on the ws source for kind 0 or
 * ai.c_2.a for any other kind, and nothing is cached.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.google.common.base.Supplier;
import com.naver.ads.internal.video.ws;

public final class SwitchingSupplier implements Supplier {
   public final int kind;

   public final ws source;

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return ai.c_2.b(this.source);
      default:
         return ai.c_2.a(this.source);
      }
   }

   public SwitchingSupplier(ws source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
