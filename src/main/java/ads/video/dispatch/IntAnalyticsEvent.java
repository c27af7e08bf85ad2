/*
 * Pairs one int with an event time, so a single class can stand in for six int-valued
 * notifications that differ only by kind.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Deferred listener call that forwards the stored target and int value, plus the argument cast to
 * AnalyticsListener, to the bd method chosen by kind.
 */
public final class IntAnalyticsEvent implements ListenerSet.Event {
   public final int kind;

   public final AnalyticsListener.EventTime target;

   public final int value;

   @Override
   public final void invoke(Object listener) {
      // Kinds 0 to 4 map to a, f, e, d and c, and any other kind, such as 5 or a negative, reaches
      // b. Reordering these cases would redirect every caller that passes a fixed kind.
      switch(this.kind) {
      case 0:
         bd.a(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 1:
         bd.f(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 2:
         bd.e(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 3:
         bd.d(this.target, this.value, (AnalyticsListener)listener);
         break;
      case 4:
         bd.c(this.target, this.value, (AnalyticsListener)listener);
         break;
      default:
         bd.b(this.target, this.value, (AnalyticsListener)listener);
      }

   }

   /**
    * Arguments run target, value, kind. Swapping the two ints still compiles but sends the wrong
    * number and selects the wrong call.
    */
   public IntAnalyticsEvent(AnalyticsListener.EventTime target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
