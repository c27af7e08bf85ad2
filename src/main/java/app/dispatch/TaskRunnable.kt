/*
 * Runs one of many small, unrelated actions on whatever thread executes it, chosen by the integer
 * `kind` given at construction. `target` and `argument` carry that action's inputs and are cast
 * inside `run()` to the types the chosen kind expects. A mismatched pair therefore fails with a
 * ClassCastException only when the task runs, not when it is built. Several kinds are thin relays:
 * one sets a drawable, another finishes a job, and others forward a result or failure to a
 * deferred task. Others do more, such as a blocking HTTPS request or reading the advertising ID.
 */
package app.dispatch

import H4.ResultListenerHolder
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.podcast.detail2.PodcastVideoClipFragment
import app.podcast.detail2.SelectedClipInfoCallback
import O0.ContextDelayedTask
import androidx.core.os.HandlerCompat
import analytics.AdTrackingType
import analytics.EventLogger
import analytics.IdentifierManager
import logging.Logger
import Q0.TaskScheduleQueue
import app.appopen.AuincamManager
import app.deferred.DeferredTask
import app.deferred.DeferredTasks
import androidx.appcompat.app.u_2
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import androidx.profileinstaller.ProfileInstallerInitializer
import com.selrelix.zenneto.ui.menu.timetable.TimeTableAdapter
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.network.PodCastApiFactory
import app.deferred.DeferredImpl
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.Random
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import kr.co.raltalin.eventanalytics.model.LiveData

/**
 * The three values are fixed when the task is created and read again each time `run()` executes,
 * so the same instance repeats the same action when posted twice.
 */
class TaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
  override fun run() {
    // Any kind not listed below, including 0, negative values and values above 27, reaches the
    // final `else` branch.
    when (kind) {
      1 -> {
        val holder = target as TimeTableAdapter.TimeTableViewHolder
        // The drawable goes in the left slot and the other three slots are cleared, so passing
        // null removes any existing icon.
        holder.binding.tvTimeTableItemAlarm.setCompoundDrawablesWithIntrinsicBounds(argument as Drawable?, null, null, null)
      }
      2 -> {
        // The ref's element is read when the task runs, so a drawable assigned to the ref after
        // posting but before running is the one shown.
        val ref = argument as Ref.ObjectRef<*>
        (target as TextView).setCompoundDrawablesWithIntrinsicBounds(ref.element as Drawable?, null, null, null)
      }
      3 -> {
        val sub = argument as TimeTableSubFragment
        (target as TextView).setCompoundDrawablesWithIntrinsicBounds(sub.collapseDrawable, null, null, null)
      }
      4 -> (target as ResultListenerHolder).accept(argument as com.google.common.collect.c_2<*>)
      5 -> (target as FontCallback).onFontRetrieved(argument as Typeface)
      6 -> {
        val item = target as ClipsItem
        val url = item.detailApiUrl
        // A null detail URL means no request is sent and the fragment callback is never invoked.
        if (url != null) {
          PodCastApiFactory.createZennetoPodCastApi().getPodCastVideoClipVodAllApi(url).enqueue(SelectedClipInfoCallback(argument as PodcastVideoClipFragment, item))
        }
      }
      7 -> {
        target as ProfileInstallerInitializer
        // Both branches use a handler on the main looper, so the delayed task runs on the main
        // thread whatever the API level.
        val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) HandlerCompat.createAsync(Looper.getMainLooper())
        else Handler(Looper.getMainLooper())
        // The delay is nextInt(1000) + 5000, so it always falls between 5000 and 5999 ms; for
        // example, a draw of 250 gives 5250 ms.
        handler.postDelayed(
          ContextDelayedTask(argument as Context, 0),
          (Random().nextInt(Math.max(1000, 1)) + 5000).toLong()
        )
      }
      8 -> {
        (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
      }
      9 -> {
        val context = target as Context
        val mgr = argument as IdentifierManager
        EventLogger.logDebug(">> initTrackingId()")
        try {
          val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
          // When ad tracking is limited, the stored ID and storage are left untouched.
          if (info.isLimitAdTrackingEnabled) {
            EventLogger.logDebug("fail to get adId (reason : isLimitAdTrackingEnabled)")
          } else {
            // Storage is written only when the fetched ID differs from the one held, and a null ID
            // is stored as an empty string.
            if (mgr.adId != info.id) {
              val adId = info.id ?: ""
              mgr.adId = adId
              mgr.storage.set(adId, AdTrackingType.ADID.value, -1L)
            }
            EventLogger.logDebugIndented("deviceAdId: ${mgr.adId}")
          }
        } catch (e: Exception) {
          // Any failure here, including one from the advertising ID lookup, is only logged and
          // never rethrown to the caller.
          EventLogger.logError("AdError : ${e.message}")
        }
      }
      10 -> {
        val channelId = target as String
        val callback = argument as Function2<Boolean, LiveData?, Unit>?
        var conn: HttpsURLConnection? = null
        try {
          // The channel ID is inserted into the path as given, with no encoding.
          conn = URL("https://apis.radio-service.example/play-api/1.0/onair/channel/$channelId/flag").openConnection() as HttpsURLConnection
          conn.requestMethod = "GET"
          conn.connect()
          // Any status other than 200 reports (false, null) and returns, and the `finally` block
          // still disconnects.
          if (conn.responseCode != 200) {
            conn.errorStream?.close()
            callback?.invoke(false, null)
            return
          }
          // `use` closes the reader and the stream even if reading fails.
          val text = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
          try {
            // A body that Gson cannot parse is reported with the same (false, null) shape as a
            // network failure.
            val resp = Gson().fromJson(text, LiveData::class.java)
            callback?.invoke(true, resp)
          } catch (e: Exception) {
            callback?.invoke(false, null)
          }
          // Returning here still runs the `finally` disconnect, so the generic failure call below
          // is skipped on this path.
          return
        } catch (e: Exception) {
          // fall through to generic failure
        } finally {
          conn?.disconnect()
        }
        // This line is reached only when an exception escaped the outer `try`, such as a failed
        // connect or read.
        callback?.invoke(false, null)
      }
      11 -> {
        val runnable = target as Runnable
        val queue = argument as TaskScheduleQueue
        try {
          runnable.run()
        } finally {
          // The next task is scheduled even when the runnable throws, so the queue keeps moving;
          // the exception then propagates.
          queue.scheduleNext()
        }
      }
      12 -> {
        val mgr = target as AuincamManager
        val callback = argument as Function0<Unit>
        try {
          // The channel ID must match exactly; any other value, including null, invokes the
          // callback at once without fetching.
          when (mgr.channelId) {
            "melopunch" -> mgr.fetchMelopunch(callback)
            "imad" -> mgr.fetchImadAd(callback)
            else -> callback.invoke()
          }
        } catch (e: Exception) {
          Logger.error("### fetchAuincamAdTag() error: ${e.message}")
          e.printStackTrace()
          // Errors from either fetch are reported through the error log with the same callback
          // (extraMessage left at its default), so the caller is still notified.
          mgr.onSEND_ERROR_LOG("ERR-AC-999", e.message ?: "", onComplete = callback)
        }
      }
      13 -> {
        val task = target as DeferredTask<*>
        // The argument must be an Exception; any other type fails at the cast before the task is
        // notified.
        DeferredTask.notifyFailure(task, argument as Exception)
      }
      // The argument is forwarded as is and may be null.
      14 -> DeferredTask.notifyResponse(target as DeferredTask<Any?>, argument)
      15 -> DeferredTasks.completeFromCallable(target as DeferredImpl<Any?>, argument as Callable<Any?>)
      16 -> {
        val holder = target as u_2
        val delegate = argument as Runnable
        try {
          delegate.run()
        } finally {
          // This call runs whether the delegate finishes normally or throws.
          holder.a()
        }
      }
      17, 18, 19 -> {
        val executor = target as CredentialProviderBeginSignInController
        executor.callback
        // no result is delivered here; this path always fails
        throw NullPointerException()
      }
      20, 21 -> {
        target as CredentialProviderCreatePasswordController
        // the callback is read while still unset, so this path always fails
        throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
      }
      22, 23 -> {
        target as CredentialProviderCreatePublicKeyCredentialController
        // the callback is read while still unset, so this path always fails
        throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
      }
      24, 25, 26, 27 -> {
        val controller = target as CredentialProviderGetSignInIntentController
        controller.callback
        // no result is delivered here; this path always fails
        throw NullPointerException()
      }
      else -> {
        // Every kind without its own branch lands here, so its target must be an EventDispatcher
        // and its argument must be the decoder name as a String.
        val events = target as AudioRendererEventListener.EventDispatcher
        // Tells the listener that the audio decoder with this name was released.
        events.decoderReleased(argument as String)
      }
    }
  }
}
