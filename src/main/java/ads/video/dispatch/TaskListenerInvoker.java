package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

/**
 * Deferred listener call that forwards the stored target and int value, plus the argument cast to
 * l4_2, to the bd method chosen by kind.
 */
public final class TaskListenerInvoker implements os.a_2 {
   public final int kind;

   public final l4_2.b_2 target;

   public final int value;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      // Kinds 0 to 4 map to a, f, e, d, c; any other kind goes to b.
      case 0:
         bd.a(this.target, this.value, (l4_2)obj);
         break;
      case 1:
         bd.f(this.target, this.value, (l4_2)obj);
         break;
      case 2:
         bd.e(this.target, this.value, (l4_2)obj);
         break;
      case 3:
         bd.d(this.target, this.value, (l4_2)obj);
         break;
      case 4:
         bd.c(this.target, this.value, (l4_2)obj);
         break;
      default:
         bd.b(this.target, this.value, (l4_2)obj);
      }

   }

   /**
    * The argument order is target, value, kind, while the fields are assigned kind first.
    */
   public TaskListenerInvoker(l4_2.b_2 target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
