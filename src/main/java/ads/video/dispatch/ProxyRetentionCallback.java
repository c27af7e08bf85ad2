/*
 * Serves two roles depending on what target holds. As a ListenerSet event, it hands an event time
 * and the retain flag to a bd overload. As a task success listener, it saves the flag to the
 * default ads preferences. Each role casts target to its own type.
 */
package ads.video.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.device.AdsPreferences;

public final class ProxyRetentionCallback implements ListenerSet.Event, OnSuccessListener {

   public final boolean retain;

   public final int kind;

   public final Object target;

   @Override
   public void invoke(Object listener) {
      switch(this.kind) {
      // Kinds 0 to 2 map to a, c, b; any other value goes to d. target must be an AnalyticsListener.EventTime on this
      // path.
      case 0:
         bd.a((AnalyticsListener.EventTime)this.target, this.retain, (AnalyticsListener)listener);
         break;
      case 1:
         bd.c((AnalyticsListener.EventTime)this.target, this.retain, (AnalyticsListener)listener);
         break;
      case 2:
         bd.b((AnalyticsListener.EventTime)this.target, this.retain, (AnalyticsListener)listener);
         break;
      default:
         bd.d((AnalyticsListener.EventTime)this.target, this.retain, (AnalyticsListener)listener);
      }

   }

   @Override
   public void onSuccess(Object result) {
      // The task result is ignored and only the flag captured at construction is written. A target
      // that is not a Context throws ClassCastException here.
      SharedPreferences.Editor editor = AdsPreferences.getDefaultPreferences((Context)this.target).edit();
      editor.putBoolean("proxy_retention", this.retain);
      // apply writes to disk in the background and reports no failure.
      editor.apply();
   }

   public ProxyRetentionCallback(int kind, Object target, boolean retain) {
      this.kind = kind;
      this.target = target;
      this.retain = retain;
   }
}
