package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Two constructors are told apart by argument order: (int, boolean) fixes kind at 0, while
 * (boolean, int) takes an explicit kind.
 */
public final class TaskListenerInvoker6 implements os.a_2 {
   public final boolean flag;
   public final int kind;

   public final int index;

   public final l4_2.b_2 target;

   public TaskListenerInvoker6(l4_2.b_2 target, int index, boolean flag) {
      this.kind = 0;
      this.target = target;
      this.index = index;
      this.flag = flag;
   }

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.index, this.flag, (l4_2)obj);
         break;
      case 1:
         // Kinds 1 and default pass flag before index, choosing the other bd overloads.
         bd.b(this.target, this.flag, this.index, (l4_2)obj);
         break;
      default:
         bd.a(this.target, this.flag, this.index, (l4_2)obj);
      }

   }

   public TaskListenerInvoker6(l4_2.b_2 target, boolean flag, int index, int kind) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
      this.index = index;
   }
}
