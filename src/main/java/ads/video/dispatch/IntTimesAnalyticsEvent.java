/*
 * Deferred notification with an event time, an int, a start time and an end time. Kind 0 sends
 * them to bd.b and any other kind sends them to bd.a, in the same argument order.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntTimesAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final int index;

   public final AnalyticsListener.EventTime target;

   public final long startMs;

   public final long endMs;

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.b(this.target, this.index, this.startMs, this.endMs, (AnalyticsListener)listener);
         break;
      default:
         bd.a(this.target, this.index, this.startMs, this.endMs, (AnalyticsListener)listener);
      }

   }

   /**
    * The two longs are passed through unchanged, and nothing here compares them.
    */
   public IntTimesAnalyticsEvent(AnalyticsListener.EventTime target, int index, long startMs, long endMs, int kind) {
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.startMs = startMs;
      this.endMs = endMs;
   }
}
