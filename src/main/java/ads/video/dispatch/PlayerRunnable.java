/*
 * Runnable that calls one method on a y00 target each time it runs: r for kind 0, q for any other
 * kind.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.y00;

public final class PlayerRunnable implements Runnable {
   public final int kind;

   public final y00 target;

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.target.r();
         break;
      default:
         this.target.q();
      }

   }

   public PlayerRunnable(y00 target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
