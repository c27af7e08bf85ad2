/*
 * Serves two paths selected by constructor. The BackendContext constructor prepares apply, which
 * upserts next_request_ms for one backend name and priority into transport_contexts. The
 * event-time constructor prepares invoke, which forwards the long to a bd overload. target holds
 * whichever object was given.
 */
package ads.video.dispatch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import backend.BackendContext;
import priority.PriorityCodes;
import store.EventRecorder;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TransportContextSaver implements ListenerSet.Event, EventRecorder {
   // 4 marks an instance built for apply(); the others select the bd callback
   public final int kind;

   public final long nextRequestMs;

   public final Object target;

   public TransportContextSaver(BackendContext context, long nextRequestMs) {
      this.kind = 4;
      this.nextRequestMs = nextRequestMs;
      this.target = context;
   }

   @Override
   public Object apply(Object obj) {
      SQLiteDatabase database = (SQLiteDatabase)obj;
      ContentValues values = new ContentValues();
      values.put("next_request_ms", this.nextRequestMs);
      BackendContext context = (BackendContext)this.target;
      // Priority is converted through PriorityCodes.toInt, and the insert uses the same conversion
      // so that later updates find the row.
      String[] whereArgs = new String[]{context.getBackendName(), String.valueOf(PriorityCodes.toInt(context.getPriority()))};
      // update returns the number of rows changed, and 0 means no row has this name and priority
      // yet. The key columns are then added to the same values and a row is inserted, so a
      // backend's first save inserts and later saves overwrite.
      if(database.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs) < 1) {
         values.put("backend_name", context.getBackendName());
         values.put("priority", PriorityCodes.toInt(context.getPriority()));
         database.insert("transport_contexts", (String)null, values);
      }

      return null;
   }

   @Override
   public void invoke(Object obj) {
      // Kinds 0, 1 and 2 call a, c and d, and every other kind calls b.
      switch(this.kind) {
      case 0:
         bd.a((AnalyticsListener.EventTime)this.target, this.nextRequestMs, (AnalyticsListener)obj);
         break;
      case 1:
         bd.c((AnalyticsListener.EventTime)this.target, this.nextRequestMs, (AnalyticsListener)obj);
         break;
      case 2:
         bd.d((AnalyticsListener.EventTime)this.target, this.nextRequestMs, (AnalyticsListener)obj);
         break;
      default:
         bd.b((AnalyticsListener.EventTime)this.target, this.nextRequestMs, (AnalyticsListener)obj);
      }

   }

   public TransportContextSaver(AnalyticsListener.EventTime target, long nextRequestMs, int kind) {
      this.kind = kind;
      this.target = target;
      this.nextRequestMs = nextRequestMs;
   }
}
