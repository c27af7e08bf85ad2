package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Seven-way dispatch with no value argument: kinds 0 to 5 map to g, f, b, d, e, a; anything else
 * goes to c.
 */
public final class TaskListenerInvoker8 implements os.a_2 {
   public final int kind;

   public final l4_2.b_2 target;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.g(this.target, (l4_2)obj);
         break;
      case 1:
         bd.f(this.target, (l4_2)obj);
         break;
      case 2:
         bd.b(this.target, (l4_2)obj);
         break;
      case 3:
         bd.d(this.target, (l4_2)obj);
         break;
      case 4:
         bd.e(this.target, (l4_2)obj);
         break;
      case 5:
         bd.a(this.target, (l4_2)obj);
         break;
      default:
         bd.c(this.target, (l4_2)obj);
      }

   }

   public TaskListenerInvoker8(l4_2.b_2 target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
