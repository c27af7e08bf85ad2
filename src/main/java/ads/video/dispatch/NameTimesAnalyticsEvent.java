/*
 * Deferred notification carrying an event time, a String and two longs. Kind 0 routes them to bd.b
 * and every other kind to bd.a, with the same argument order in both cases.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NameTimesAnalyticsEvent implements ListenerSet.Event {
   public final long endMs;
   public final int kind;

   public final String name;

   public final long startMs;

   public final AnalyticsListener.EventTime target;

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.b(this.target, this.name, this.startMs, this.endMs, (AnalyticsListener)listener);
         break;
      default:
         bd.a(this.target, this.name, this.startMs, this.endMs, (AnalyticsListener)listener);
      }

   }

   /**
    * Values are stored unchanged, so a null name reaches bd as null.
    */
   public NameTimesAnalyticsEvent(AnalyticsListener.EventTime target, String name, long startMs, long endMs, int kind) {
      this.kind = kind;
      this.target = target;
      this.name = name;
      this.startMs = startMs;
      this.endMs = endMs;
   }
}
