/*
 * Deferred notification carrying an event time, an int and a boolean. One constructor fixes kind
 * at 0 and the other lets callers choose it. invoke forwards the values to one of three bd
 * overloads.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntFlagAnalyticsEvent implements ListenerSet.Event {
   public final boolean flag;
   public final int kind;

   public final int index;

   public final AnalyticsListener.EventTime target;

   /**
    * In this three-argument form kind is 0, so invoke calls bd.a with index before flag.
    */
   public IntFlagAnalyticsEvent(AnalyticsListener.EventTime target, int index, boolean flag) {
      this.kind = 0;
      this.target = target;
      this.index = index;
      this.flag = flag;
   }

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.index, this.flag, (AnalyticsListener)listener);
         break;
      // Kind 1 and the default both pass flag before index and differ only in calling b versus a.
      case 1:
         bd.b(this.target, this.flag, this.index, (AnalyticsListener)listener);
         break;
      default:
         bd.a(this.target, this.flag, this.index, (AnalyticsListener)listener);
      }

   }

   public IntFlagAnalyticsEvent(AnalyticsListener.EventTime target, boolean flag, int index, int kind) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
      this.index = index;
   }
}
