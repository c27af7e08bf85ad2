/*
 * Deferred ListenerSet notification holding an event time, a Format and a yc value. invoke casts
 * the listener to AnalyticsListener and passes all of them to bd.a when kind is 0, and to bd.b for
 * every other kind.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.yc;

public final class FormatAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final AnalyticsListener.EventTime target;

   public final Format key;

   public final yc extra;

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.key, this.extra, (AnalyticsListener)listener);
         break;
      default:
         bd.b(this.target, this.key, this.extra, (AnalyticsListener)listener);
      }

   }

   /**
    * No field is checked for null, so the values reach bd exactly as stored.
    */
   public FormatAnalyticsEvent(AnalyticsListener.EventTime target, Format key, yc extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.key = key;
      this.extra = extra;
   }
}
