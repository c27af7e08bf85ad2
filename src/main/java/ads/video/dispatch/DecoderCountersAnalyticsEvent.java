/*
 * Captures an event time, a uc value and a selector, so a notification can be built once and run
 * later by ListenerSet for each registered listener. kind picks one of four bd calls.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.uc;

/**
 * Same dispatch pattern as IntAnalyticsEvent, but with a uc value; the bd overload is chosen by
 * that argument type.
 */
public final class DecoderCountersAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final AnalyticsListener.EventTime target;

   public final uc value;

   @Override
   public final void invoke(Object listener) {
      // Kinds 0, 1 and 2 map to c, d and a. Every other value, negatives included, falls through
      // to b, so an unexpected kind still notifies someone instead of failing.
      switch(this.kind) {
      case 0:
         bd.c(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 1:
         bd.d(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 2:
         bd.a(this.target, this.value, (AnalyticsListener)listener);
         break;
      default:
         bd.b(this.target, this.value, (AnalyticsListener)listener);
      }

   }

   public DecoderCountersAnalyticsEvent(AnalyticsListener.EventTime target, int kind, uc value) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
