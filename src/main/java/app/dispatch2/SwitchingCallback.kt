package app.dispatch2

import app.authcore.AuthException
import app.authcore.ProviderTaskHelper
import app.authdata.EmailLinkPersistence
import app.authproviders.ProviderLookupHandler
import app.authresult.AuthResource
import app.authviewmodel.ResultViewModel
import app.coroutines.DeferredCompletionCallback
import app.deferred.CompleteListener
import app.deferred.RawRequestProperties
import app.device.NeloReporter
import com.naver.ads.network.DefaultResponse
import http.NetworkResponse
import app.emaillink.EmailLinkSignInHandler
import app.fulfillment.FulfilledState
import app.fulfillment.FulfillmentListener
import app.fulfillment.FulfillmentState
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.inject.Deferred as ProviderDeferred
import app.persistence.DatabaseFunction
import app.persistence.EventMetadata
import app.persistence.EventRecorder
import app.persistence.EventStore
import app.persistence.PersistedEvent
import app.priority.Priority
import app.requests.PendingRequestRegistry
import app.scheduling.DropReason
import app.scheduling.LogEventDropper
import app.share2.ShareFragment
import app.share2.ShareSession
import app.synchronization.CriticalSection
import com.selrelix.zenneto.ui.home.PodCastFragment
import com.naver.ads.internal.video.b00
import com.naver.ads.internal.video.bd
import com.naver.ads.internal.video.cc
import com.naver.ads.internal.video.d90
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.he
import com.naver.ads.internal.video.k90
import com.naver.ads.internal.video.m5_2
import com.naver.ads.internal.video.mc0
import com.naver.ads.internal.video.o90
import com.naver.ads.internal.video.ov
import com.naver.ads.internal.video.pe
import com.naver.ads.internal.video.zj
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.User
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.MutableFlags
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.inject.Provider
import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Deferred
import java.util.concurrent.CountDownLatch

/**
 * A callback shared by several call sites; [kind] selects the behaviour and
 * [first] and [second] hold the values it works on.
 */
class SwitchingCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) :
    FulfillmentListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    CriticalSection<Any?>,
    DatabaseFunction<Any?, Any?>,
    ListenerSet.IterationFinishedEvent<Any?, MutableFlags>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    CompleteListener<Any?>,
    ProviderDeferred.DeferredHandler<Any?>,
    OnSuccessListener<Any?>,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any?>,
    he.i_2.a_2,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The [kind] value picks which overload of he.a receives [second]: 23 passes it as a String,
     * any other kind as an IntArray, so a mismatched pair throws ClassCastException here.
     */
    override fun a(index: Int, source: d90, values: IntArray): List<*> = when (kind) {
        23 -> he.a(first as he.d_2, second as String, index, source, values)
        else -> he.a(first as he.d_2, second as IntArray, index, source, values)
    }

    /**
     * Builds one batch of at most config.loadBatchSize events, starting with the recorder's own
     * priority, then attaches each event's metadata rows before returning the same list.
     */
    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val store = first as EventStore
        val query = store.config
        val remaining = query.loadBatchSize
        val eventRecorder = second as EventRecorder
        val events = store.loadEvents(database, eventRecorder, remaining)

        // Fill the rest of the batch with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != eventRecorder.priority) {
                // Recomputed on every pass because addAll grows events; with a batch size of 200
                // and 150 loaded so far, the next priority is asked for only 50.
                val leftCount = remaining - events.size
                // Stop as soon as the batch is full, so later priorities are never queried once
                // the limit is reached.
                if (leftCount <= 0) {
                    break
                }

                val lowestPriorityEvents = store.loadEvents(
                    database,
                    eventRecorder.withPriority(priority),
                    leftCount,
                )
                events.addAll(lowestPriorityEvents)
            }
        }

        // Groups metadata by event id, since one event can have several name/value rows in
        // event_metadata.
        val eventMetadata = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds a literal IN list from numeric ids, e.g. ids 3, 7 and 9 give "event_id IN
        // (3,7,9)"; with no events it becomes "event_id IN ()".
        val sb = StringBuilder("event_id IN (")
        for (i in events.indices) {
            sb.append(events[i].id)
            if (i < events.size - 1) {
                sb.append(',')
            }
        }

        sb.append(')')

        database.query(
            "event_metadata", arrayOf<String>("event_id", "name", "value"), sb.toString(), null,
            null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                var metadata = eventMetadata[id]
                if (metadata == null) {
                    metadata = HashSet<EventMetadata>()
                    eventMetadata[id] = metadata
                }
                // A set per event means a duplicate name/value pair for the same event is added
                // once only, assuming EventMetadata compares by value.
                metadata!!.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        }

        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Events without metadata rows keep their original object; only the ones with metadata
            // are rebuilt.
            if (!eventMetadata.containsKey(next.id)) {
                continue
            }

            val eventInternalBuilder = next.event.toBuilder()
            for (eventMetadatum in eventMetadata[next.id]!!) {
                eventInternalBuilder.addMetadata(eventMetadatum.name, eventMetadatum.value)
            }

            // Replaces the element in place through the iterator, so the batch keeps its order and
            // size while events are swapped for copies carrying metadata.
            iterator.set(
                PersistedEvent.create(
                    next.id,
                    next.transportContext,
                    eventInternalBuilder.build(),
                ),
            )
        }
        return events
    }

    /**
     * Completes the future through [completer] when the Deferred finishes; [second] is returned to
     * the caller as given.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = first as Deferred<*>
        deferred.invokeOnCompletion(DeferredCompletionCallback(completer, deferred))
        return second
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? = when (kind) {
        // Kind 2 records the given persisted events as successful in the dropper's event store.
        2 -> {
            ((first as LogEventDropper).eventStore as EventStore).recordSuccess(
                second as Iterable<PersistedEvent?>,
            )
            null
        }
        else ->
            (first as LogEventDropper).run {
                // Each map entry pairs a key with a count; a count of 4 for one key records four
                // dropped events with that key as INVALID_PAYLOD.
                for ((key, value) in second as HashMap<String, Int>) {
                    (clientHealthMetricsStore as EventStore).recordLogEventDropped(
                        value.toLong(),
                        DropReason.INVALID_PAYLOD,
                        key,
                    )
                }
                null
            }
    }

    /**
     * Forwards the same provider to both handlers, [first] before [second].
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<Any?>) {
        (first as ProviderDeferred.DeferredHandler<Any?>).handle(provider)
        (second as ProviderDeferred.DeferredHandler<Any?>).handle(provider)
    }

    /**
     * Every kind calls bd.a with the same first and last arguments; only the type [second] is cast
     * to changes, which picks the overload. Any kind not listed falls through to ov.
     */
    override fun invoke(o: Any) {
        when (kind) {
            12 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as pe?,
                o as AnalyticsListener,
            )
            13 -> bd.a(first as AnalyticsListener.EventTime, second as List<*>, o as AnalyticsListener)
            14 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as k90?,
                o as AnalyticsListener,
            )
            15 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as b00?,
                o as AnalyticsListener,
            )
            16 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as cc?,
                o as AnalyticsListener,
            )
            17 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as m5_2?,
                o as AnalyticsListener,
            )
            18 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as o90?,
                o as AnalyticsListener,
            )
            19 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as mc0?,
                o as AnalyticsListener,
            )
            20 -> bd.a(
                first as AnalyticsListener.EventTime,
                second as f00.c_2?,
                o as AnalyticsListener,
            )
            else -> bd.a(
                first as AnalyticsListener.EventTime,
                second as ov?,
                o as AnalyticsListener,
            )
        }
    }

    /**
     * Kind 8 goes to NeloReporter with a list and a latch; every other kind is treated as a share
     * completion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(result: RawRequestProperties<Any?>) {
        when (kind) {
            8 -> NeloReporter.handleUploadResult(
                first as List<String>,
                second as CountDownLatch,
                result as RawRequestProperties<NetworkResponse<DefaultResponse>>,
            )
            else -> ShareFragment.handleCompletion(first as ShareSession, second as ShareFragment, result)
        }
    }

    override fun onFulfilled(
        previous: FulfillmentState?,
        current: FulfillmentState?,
    ) {
        com.naver.gfpsdk.internal.mediation.nda.fullscreen.b_2.a(
            first as com.naver.gfpsdk.internal.mediation.nda.f_2.a_2,
            second as com.naver.gfpsdk.internal.mediation.nda.fullscreen.b_2,
            previous as FulfilledState?,
            current as FulfilledState?,
        )
    }

    /**
     * Stops the refresh indicator before asking every page fragment to reset its data.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onRefresh() {
        (first as SwipeRefreshLayout).isRefreshing = false
        (second as PodCastFragment).pages.forEach {
            it.resetData()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? = when (kind) {
        // Removes the pending entry under the registry's lock, so concurrent callers never see a
        // half-updated map, and hands the same task on unchanged.
        7 -> {
            val registry = first as PendingRequestRegistry
            val key = second as String
            synchronized(registry) {
                (registry.pendingRequests as ArrayMap<String, Any?>).remove(key)
                task
            }
        }
        else -> ProviderTaskHelper.resolveProviders(
            first as Context,
            second as List<*>,
            task,
        )
    }

    override fun a(o: Any?, extra: zj) {
        (first as bd).a(
            second as f00,
            o as AnalyticsListener,
            extra,
        )
    }

    override fun invoke(o: Any?, flags: MutableFlags) =
        AnalyticsCollector.z(
            first as AnalyticsCollector,
            second as Player,
            o as AnalyticsListener,
            flags as AnalyticsListener.Events,
        )

    override fun onSuccess(o: Any?) {
        when (kind) {
            // Kind 11 starts activity.T only when no saved state Bundle was given, so a recreated
            // activity does not start it a second time.
            11 -> {
                val activity = first as KickoffActivity
                if (second as Bundle? == null) {
                    activity.T.start()
                }
            }
            else -> {
                val result = o as AuthResult
                val handler = first as EmailLinkSignInHandler
                // Stored email-link data is cleared before the success is reported.
                val application = handler.getApplication<Application>()
                (second as EmailLinkPersistence).clearAllData(application)
                // Assumes a successful sign-in always carries a user; a null user throws here.
                val user = result.user!!
                handler.handleSuccess(
                    IdpResponse.Builder(
                        User.Builder("emailLink", user.email)
                            .setName(user.displayName)
                            .setPhotoUri(user.photoUrl)
                            .build(),
                    ).build(),
                    result,
                )
            }
        }
    }

    /**
     * Kind 6 ignores the task outcome and always passes the intent on.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            6 -> (first as com.google.firebase.messaging.m_2).a(second as Intent)
            26 -> {
                // On success the task result becomes the provider of a User built with the email
                // in [second]; on failure the task's exception is posted.
                val viewModel: ResultViewModel = first as ProviderLookupHandler
                if (task.isSuccessful) {
                    viewModel.postResult(
                        AuthResource.forSuccess(User.Builder(task.result as String, second as String?).build()),
                    )
                } else {
                    viewModel.postResult(AuthResource.forFailure(task.exception))
                }
            }
            else -> {
                val viewModel: ResultViewModel = first as EmailLinkSignInHandler
                // A successful task still ends in a failure result: code 10 when [second] holds a
                // non-empty string, code 9 when it is null or empty. A failed task always posts
                // code 7.
                if (task.isSuccessful) {
                    if (!TextUtils.isEmpty(second as String?)) {
                        viewModel.postResult(AuthResource.forFailure(AuthException(10)))
                    } else {
                        viewModel.postResult(AuthResource.forFailure(AuthException(9)))
                    }
                } else {
                    viewModel.postResult(AuthResource.forFailure(AuthException(7)))
                }
            }
        }
    }
}
