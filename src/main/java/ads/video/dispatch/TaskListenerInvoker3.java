package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Forwards name and a start and end time pair to bd; the order is start then end.
 */
public final class TaskListenerInvoker3 implements os.a_2 {
   public final long endMs;
   public final int kind;

   public final String name;

   public final long startMs;

   public final l4_2.b_2 target;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      // Only kind 0 uses bd.b; all others use bd.a.
      case 0:
         bd.b(this.target, this.name, this.startMs, this.endMs, (l4_2)obj);
         break;
      default:
         bd.a(this.target, this.name, this.startMs, this.endMs, (l4_2)obj);
      }

   }

   public TaskListenerInvoker3(l4_2.b_2 target, String name, long startMs, long endMs, int kind) {
      this.kind = kind;
      this.target = target;
      this.name = name;
      this.startMs = startMs;
      this.endMs = endMs;
   }
}
