package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.tu;

/**
 * Two-way dispatch of a tu value: kind 0 selects bd.a and anything else selects bd.b.
 */
public final class TaskListenerInvoker4 implements os.a_2 {
   public final int kind;

   public final l4_2.b_2 target;

   public final tu value;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.value, (l4_2)obj);
         break;
      default:
         bd.b(this.target, this.value, (l4_2)obj);
      }

   }

   public TaskListenerInvoker4(l4_2.b_2 target, tu value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
