/*
 * Runnable that replays one transfer notification. It holds a gv.a_2 listener plus the gv source
 * and the ys and tu values, and on each run calls one of the listener's methods.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.gv;
import com.naver.ads.internal.video.tu;
import com.naver.ads.internal.video.ys;

public final class TransferEventRunnable implements Runnable {
   public final int kind;

   public final gv.a_2 listener;

   public final gv source;

   public final ys dataSpec;

   public final tu stats;

   @Override
   public final void run() {
      // Kind 0 calls a, kind 1 calls c, and anything else calls b. All three receive the same
      // three arguments.
      switch(this.kind) {
      case 0:
         this.listener.a(this.source, this.dataSpec, this.stats);
         break;
      case 1:
         this.listener.c(this.source, this.dataSpec, this.stats);
         break;
      default:
         this.listener.b(this.source, this.dataSpec, this.stats);
      }

   }

   public TransferEventRunnable(gv.a_2 listener, gv source, ys dataSpec, tu stats, int kind) {
      this.kind = kind;
      this.listener = listener;
      this.source = source;
      this.dataSpec = dataSpec;
      this.stats = stats;
   }
}
