/*
 * Deferred notification with only an event time. kind chooses which of seven bd two-argument
 * methods receives it along with the listener.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlainAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final AnalyticsListener.EventTime target;

   @Override
   public final void invoke(Object listener) {
      // Kinds 0 to 5 go to g, f, b, d, e and a, and any other value reaches c, so kind 6 and kind
      // 42 behave alike.
      switch(this.kind) {
      case 0:
         bd.g(this.target, (AnalyticsListener)listener);
         break;
      case 1:
         bd.f(this.target, (AnalyticsListener)listener);
         break;
      case 2:
         bd.b(this.target, (AnalyticsListener)listener);
         break;
      case 3:
         bd.d(this.target, (AnalyticsListener)listener);
         break;
      case 4:
         bd.e(this.target, (AnalyticsListener)listener);
         break;
      case 5:
         bd.a(this.target, (AnalyticsListener)listener);
         break;
      default:
         bd.c(this.target, (AnalyticsListener)listener);
      }

   }

   public PlainAnalyticsEvent(AnalyticsListener.EventTime target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
