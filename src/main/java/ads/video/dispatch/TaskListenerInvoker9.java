package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Carries an Exception to bd: kinds 0 to 2 map to c, d, b, and anything else goes to a.
 */
public final class TaskListenerInvoker9 implements os.a_2 {
   public final Exception failure;
   public final int kind;

   public final l4_2.b_2 target;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.c(this.target, this.failure, (l4_2)obj);
         break;
      case 1:
         bd.d(this.target, this.failure, (l4_2)obj);
         break;
      case 2:
         bd.b(this.target, this.failure, (l4_2)obj);
         break;
      default:
         bd.a(this.target, this.failure, (l4_2)obj);
      }

   }

   public TaskListenerInvoker9(l4_2.b_2 target, Exception failure, int kind) {
      this.kind = kind;
      this.target = target;
      this.failure = failure;
   }
}
