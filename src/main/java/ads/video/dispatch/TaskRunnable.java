/*
 * Runnable that binds a w3_2 target to a listener. Each run calls target.b(listener) for kind 0
 * and target.a(listener) otherwise.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.w3_2;

public final class TaskRunnable implements Runnable {
   public final int kind;

   public final w3_2 target;

   public final w3_2.d_2 listener;

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.target.b(this.listener);
         break;
      default:
         this.target.a(this.listener);
      }

   }

   public TaskRunnable(w3_2 target, w3_2.d_2 listener, int kind) {
      this.kind = kind;
      this.target = target;
      this.listener = listener;
   }
}
