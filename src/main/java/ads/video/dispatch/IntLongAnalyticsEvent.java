/*
 * Deferred notification pairing an int with a long time. The constructor picked by argument order
 * sets kind, and invoke then calls the bd.a overload that takes the same order.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntLongAnalyticsEvent implements ListenerSet.Event {
   public final int index;
   public final int kind;

   public final AnalyticsListener.EventTime target;

   public final long timeMs;

   /**
    * The int-then-long form sets kind 0. If both values are int literals, the two constructors
    * become ambiguous, so the long must be typed explicitly.
    */
   public IntLongAnalyticsEvent(AnalyticsListener.EventTime target, int index, long timeMs) {
      this.kind = 0;
      this.target = target;
      this.index = index;
      this.timeMs = timeMs;
   }

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.index, this.timeMs, (AnalyticsListener)listener);
         break;
      default:
         bd.a(this.target, this.timeMs, this.index, (AnalyticsListener)listener);
      }

   }

   /**
    * The long-then-int form sets kind 1, so invoke passes timeMs before index.
    */
   public IntLongAnalyticsEvent(AnalyticsListener.EventTime target, long timeMs, int index) {
      this.kind = 1;
      this.target = target;
      this.timeMs = timeMs;
      this.index = index;
   }
}
