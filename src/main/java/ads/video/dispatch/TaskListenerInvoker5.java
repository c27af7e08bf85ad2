package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.yc;

/**
 * Passes key and extra together to bd; kind 0 selects a and anything else selects b.
 */
public final class TaskListenerInvoker5 implements os.a_2 {
   public final int kind;

   public final l4_2.b_2 target;

   public final hk key;

   public final yc extra;

   @Override
   public final void invoke(Object obj) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.key, this.extra, (l4_2)obj);
         break;
      default:
         bd.b(this.target, this.key, this.extra, (l4_2)obj);
      }

   }

   public TaskListenerInvoker5(l4_2.b_2 target, hk key, yc extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.key = key;
      this.extra = extra;
   }
}
