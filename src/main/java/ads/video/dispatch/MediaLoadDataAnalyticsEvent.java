/*
 * Deferred notification holding an event time and a tu value. invoke casts the listener to
 * AnalyticsListener and calls bd.a for kind 0 or bd.b otherwise.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.tu;

public final class MediaLoadDataAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final AnalyticsListener.EventTime target;

   public final tu value;

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.value, (AnalyticsListener)listener);
         break;
      default:
         bd.b(this.target, this.value, (AnalyticsListener)listener);
      }

   }

   /**
    * Parameters run target, value, kind, unlike the uc event, whose kind comes second.
    */
   public MediaLoadDataAnalyticsEvent(AnalyticsListener.EventTime target, tu value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
