package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Forwards index plus a start and end time; kind 0 selects bd.b and anything else selects bd.a.
 */
public final class TaskListenerInvoker7 implements os.a_2 {
   public final int kind;

   public final int index;

   public final l4_2.b_2 target;

   public final long startMs;

   public final long endMs;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.b(this.target, this.index, this.startMs, this.endMs, (l4_2)obj);
         break;
      default:
         bd.a(this.target, this.index, this.startMs, this.endMs, (l4_2)obj);
      }

   }

   public TaskListenerInvoker7(l4_2.b_2 target, int index, long startMs, long endMs, int kind) {
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.startMs = startMs;
      this.endMs = endMs;
   }
}
