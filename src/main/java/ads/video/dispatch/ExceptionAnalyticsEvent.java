/*
 * Deferred ListenerSet notification carrying an event time and an Exception. When ListenerSet
 * invokes it for a listener, kind selects which bd overload receives the three values.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ExceptionAnalyticsEvent implements ListenerSet.Event {
   public final Exception failure;
   public final int kind;

   public final AnalyticsListener.EventTime target;

   @Override
   public final void invoke(Object listener) {
      // Kinds 0, 1 and 2 route to c, d and b, and any other kind goes to a. This mapping differs
      // from the uc event even though the letters are shared.
      switch(this.kind) {
      case 0:
         bd.c(this.target, this.failure, (AnalyticsListener)listener);
         break;
      case 1:
         bd.d(this.target, this.failure, (AnalyticsListener)listener);
         break;
      case 2:
         bd.b(this.target, this.failure, (AnalyticsListener)listener);
         break;
      default:
         bd.a(this.target, this.failure, (AnalyticsListener)listener);
      }

   }

   public ExceptionAnalyticsEvent(AnalyticsListener.EventTime target, Exception failure, int kind) {
      this.kind = kind;
      this.target = target;
      this.failure = failure;
   }
}
