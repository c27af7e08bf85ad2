/*
 * Each interface method of DispatchAdapter casts the captured target to the type that callback
 * needs and forwards the call to it, using kind to pick a branch where one interface has several
 * receivers. Both fields are set at construction and never change, so one instance always takes
 * the same branch. The largest path, apply, posts a gzip-compressed JSON body over
 * HttpURLConnection and turns every outcome into a TransportResponse holding a status, an optional
 * redirect URL and a wait time. The two then methods and test return values to their callers. The
 * other methods only forward or update the target.
 */
package app.dispatch3

import app.accessibility.TouchExplorationStateChangeListener
import app.deferred.OnPendingTaskCompleteListener
import app.deferred.PendingTask
import app.deferred.PendingTaskContinuation
import app.encoders.EncodingException
import app.encoders.json.JsonDataEncoder
import app.errors.CodedException
import app.fulfillment.OnFulfillmentListener
import app.fulfillment.Outcome
import app.fulfillment.SettledOutcome
import app.http.Call
import okhttp3.EventListener
import app.http.EventListenerFactory
import app.inputconnection.InputContentInfo
import app.inputconnection.OnCommitContentListener
import app.logging.Logging
import com.selrelix.zenneto.ui.search.model.LogResponse
import app.persistence.SqliteEventStore
import app.predicate.Predicate
import app.predicate.Predicates
import app.result.ResolutionRequiredException
import app.result.ResultState
import app.retries.RetryFunction
import app.scheduling.StartupRescheduler
import app.scheduling.Uploader
import app.slots.SlotController
import app.synchronization.CriticalSection
import app.transition.OnSharedElementsReadyListener
import app.transport.CctTransportBackend
import app.transport.TransportRequest
import app.transport.TransportResponse
import app.viewcompat.ContentInfoBuilder
import androidx.core.view.ViewCompat
import app.views.ViewChecks

import android.app.SharedElementCallback
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView

import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.l_2
import com.google.firebase.messaging.T_2
import com.google.firebase.messaging.W_2
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday.NaverTodayView
import com.naver.gfpsdk.internal.mediation.nda.s0_2
import com.naver.gfpsdk.internal.o_2
import com.naver.gfpsdk.mediation.NdaNativeNormalAdapter
import com.naver.gfpsdk.mediation.NdaNativeSimpleAdapter
import com.naver.gfpsdk.mediation.NdaRewardedAdapter

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation: [target] is the captured object the callback forwards to,
 * and [kind] selects which behaviour applies where one interface serves several callers.
 */
class DispatchAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    OnCompleteListener<Any?>, OnFulfillmentListener, CriticalSection, OnPendingTaskCompleteListener,
    OnSharedElementsReadyListener, RetryFunction, Predicate, OnCommitContentListener, EventListenerFactory,
    BinarySearchSeeker.SeekTimestampConverter, OutputBuffer.Owner<SubtitleOutputBuffer>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, TouchExplorationStateChangeListener,
    Continuation<Any?, Any?>, PendingTaskContinuation, OnSuccessListener<Any?> {

    /**
     * Composition goes through Predicates with this instance as the left operand; negate and or
     * below work the same way.
     */
    override fun and(other: Predicate): Predicate = Predicates.and(this, other)

    @Throws(IOException::class)
    override fun apply(input: Any?): Any? {
        // Input must be a TransportRequest and target a CctTransportBackend; any other type throws
        // ClassCastException before a connection is opened.
        val request = input as TransportRequest
        val backend = target as CctTransportBackend
        Logging.i("CctTransportBackend", "Making request to: %s", request.url)
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // With automatic redirects off, a 301, 302 or 307 reaches the redirect branch below
        // instead of being followed inside HttpURLConnection.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The body is written through GZIPOutputStream, so this header matches what is actually
        // sent.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The key header is added only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream writes its trailer before the outer output stream closes, so
            // the body is complete before the response code is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    (backend.dataEncoder as JsonDataEncoder).encode(request.body, writer)
                }
            }
        } catch (e: ConnectException) {
            // A connection that cannot be opened is reported as status 500, with no redirect URL
            // and a wait of zero, instead of throwing.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            // ConnectException and UnknownHostException are both IOExceptions, so they must be
            // caught before the general IOException branch to get 500 instead of 400.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException while writing is reported as 400, the same as an encoding
            // failure.
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        }
        // Reading the status code sends the request and blocks until the server answers or the
        // read timeout expires.
        val responseCode = connection.responseCode
        Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Redirects are not followed here; the caller retries against the returned location.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            return TransportResponse(responseCode, URL(headerField), 0L)
        }
        // Any other non-200 status is passed back unchanged; for example, a 404 gives
        // TransportResponse(404, null, 0).
        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // The wait before the next request is read from the JSON body and returned with
                // status 200.
                val nextRequestWaitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it)))
                    .getNextRequestWaitMillis()
                TransportResponse(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    /**
     * The call argument is ignored, so every call gets the same target listener.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * The definition is passed, together with the captured factory, to the factory's static
     * helper.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    /**
     * Kind 7 loads metrics, 8 resets the uploader's metrics store, 9 cleans up, and any other kind
     * reschedules work. Kind 8 and the default branch return null.
     */
    override fun execute(): Any? {
        return when (kind) {
            7 -> (target as SqliteEventStore).loadClientMetrics()
            8 -> {
                ((target as Uploader).metricsStore as SqliteEventStore).resetClientMetrics()
                null
            }
            9 -> (target as SqliteEventStore).cleanUp()
            else -> {
                val rescheduler = target as StartupRescheduler
                for (context in (rescheduler.eventStore as SqliteEventStore).loadActiveContexts()) {
                    // Each active context is scheduled again, with 1 passed as the second
                    // argument.
                    rescheduler.workScheduler.schedule(context, 1)
                }
                null
            }
        }
    }

    override fun negate(): Predicate = Predicates.negate(this)

    override fun onCommitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        // On API 25 and above, when bit 1 of flags is set, permission must be granted before the
        // content is read. A failed request returns false, so the content is refused.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfo.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val data = ClipData(inputContentInfo.getDescription(), ClipData.Item(inputContentInfo.getContentUri()))
        val payload = ContentInfoBuilder(data, 2)
            .setLinkUri(inputContentInfo.getLinkUri())
            .setExtras(extras)
            .build()
        // performReceiveContent returns whatever content the view did not consume, so true means
        // the view took all of it.
        return ViewCompat.performReceiveContent(target as View, payload) == null
    }

    /**
     * Kind 24 and kind 25 go to the normal and simple native adapters; every other kind goes to
     * the rewarded adapter.
     */
    override fun onComplete(task: PendingTask) {
        when (kind) {
            24 -> NdaNativeNormalAdapter.a(target as NdaNativeNormalAdapter, task)
            25 -> NdaNativeSimpleAdapter.a(target as NdaNativeSimpleAdapter, task)
            else -> NdaRewardedAdapter.a(target as NdaRewardedAdapter, task)
        }
    }

    override fun onFulfilled(outcome: Outcome, otherOutcome: Outcome) {
        // Both outcomes must be SettledOutcome instances before either is forwarded.
        val first = outcome as SettledOutcome
        val second = otherOutcome as SettledOutcome
        // Kind 1 goes to SlotController, kind 5 to s0_2, and every other kind to NaverTodayView.
        when (kind) {
            1 -> SlotController.onOutcomes(target as SlotController, first, second)
            5 -> s0_2.a(target as s0_2, first, second)
            else -> NaverTodayView.a(target as NaverTodayView, first, second)
        }
    }

    override fun onSharedElementsReady() {
        (target as SharedElementCallback.OnSharedElementsReadyListener).onSharedElementsReady()
    }

    override fun onSuccess(result: Any?) {
        // Every kind forwards the value to the captured callback.
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(result)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Kind 18 makes the search bar focusable in touch mode only while touch exploration is on.
        when (kind) {
            18 -> (target as SearchBar).setFocusableInTouchMode(enabled)
            else -> {
                val delegate = target as l_2
                val textView: AutoCompleteTextView? = delegate.h
                // The change applies only when a text view exists and is not editable. In
                // ViewCompat, 2 means not important for accessibility and 1 means important.
                if (textView != null && !ViewChecks.isEditable(textView)) {
                    ViewCompat.setImportantForAccessibility(delegate.d, if (enabled) 2 else 1)
                }
            }
        }
    }

    override fun or(other: Predicate): Predicate = Predicates.or(this, other)

    /**
     * The finished subtitle buffer is handed back to the decoder that owns it.
     */
    override fun releaseOutputBuffer(outputBuffer: SubtitleOutputBuffer) {
        (target as SimpleSubtitleDecoder).releaseOutputBuffer(outputBuffer)
    }

    override fun test(value: Any?): Boolean = when (kind) {
        // Kind 11 is an equality test against target, so a null target matches only null. Every
        // other kind inverts the wrapped predicate: if it returns true, this returns false.
        11 -> target == value
        else -> !(target as Predicate).test(value)
    }

    override fun then(task: PendingTask): Any? = o_2.c.a(target as o_2, task)

    /**
     * Microseconds are turned into a sample number from the FLAC stream metadata, and the seeker
     * searches on that value.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long =
        (target as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // A successful save reports the view model's pending value. A ResolvableApiException
            // is wrapped so the resolution can be started. Any other failure is logged and
            // reported as a CodedException.
            0 -> {
                val viewModel = target as SmartLockViewModel
                if (task.isSuccessful) {
                    viewModel.setResult(ResultState.forSuccess(viewModel.pendingValue))
                } else if (task.exception is ResolvableApiException) {
                    val exception = task.exception as ResolvableApiException
                    viewModel.setResult(ResultState.forFailure(ResolutionRequiredException(exception.resolution, 100)))
                } else {
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.exception)
                    viewModel.setResult(
                        ResultState.forFailure(CodedException(0, "Error when saving credential.", task.exception))
                    )
                }
            }
            21 -> T_2.a(target as Intent)
            22 -> (target as W_2).b.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException from a failed task, and a null bundle is also reported
        // as SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // registration_id is checked first, then unregistered, then error. A bundle holding only
        // error "X" throws IOException("X"), and "RST" is mapped to INSTANCE_ID_RESET.
        var string = result.getString("registration_id")
        if (string == null) {
            string = result.getString("unregistered")
            if (string == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // A bundle with none of the three keys is logged with a stack trace and reported
                // as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }
}
