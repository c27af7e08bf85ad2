package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * The constructor overload fixes kind: (int, long) gives 0 and (long, int) gives 1, which switches
 * the bd argument order.
 */
public final class TaskListenerInvoker10 implements os.a_2 {
   public final int index;
   public final int kind;

   public final l4_2.b_2 target;

   public final long timeMs;

   public TaskListenerInvoker10(l4_2.b_2 target, int index, long timeMs) {
      this.kind = 0;
      this.target = target;
      this.index = index;
      this.timeMs = timeMs;
   }

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.index, this.timeMs, (l4_2)obj);
         break;
      default:
         // Kind 1 passes timeMs before index.
         bd.a(this.target, this.timeMs, this.index, (l4_2)obj);
      }

   }

   public TaskListenerInvoker10(l4_2.b_2 target, long timeMs, int index) {
      this.kind = 1;
      this.target = target;
      this.timeMs = timeMs;
      this.index = index;
   }
}
