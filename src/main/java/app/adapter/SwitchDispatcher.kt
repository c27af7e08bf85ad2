/*
 * Routes many unrelated callback interfaces through one object, where the integer kind fixed at
 * construction picks the branch each callback takes. Window-inset callbacks read system-bar and
 * keyboard insets, store the bar heights in the shared BroadcastStateStore singleton, and pad the
 * view. Logging callbacks forward successes and failures to NeloReporter, while task continuations
 * turn an ApiException with status code 16 into a null result. The remaining overrides delegate
 * straight to helper types, and kind only matters in methods that switch on it; any value outside
 * a method's listed cases falls to its else branch.
 */
package app.adapter

import androidx.transition.Transition
import androidx.transition.Transition.TransitionListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import logging.Logger
import app.playlist.MessageFormatter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.deferred.CompleteListener
import app.deferred.FailureListener
import app.deferred.Deferred as AdDeferred
import app.deferred.SuccessListener
import app.device.NeloReporter
import app.device.SdkRuntime
import app.radio.data.BroadcastStateStore
import ads.video.dispatch.ExtractorFactories
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.igaworks.ssp.SdkInitListener
import com.naver.ads.internal.NeloEvent
import com.naver.ads.internal.video.b00
import com.naver.ads.internal.video.bd
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.bu
import com.naver.ads.internal.video.c30
import com.naver.ads.internal.video.cc
import com.naver.ads.internal.video.cm
import com.naver.ads.internal.video.d90
import com.naver.ads.internal.video.dp
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.jb
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.naver.ads.internal.video.li
import com.naver.ads.internal.video.m7_2
import com.google.android.exoplayer2.util.ListenerSet
import com.naver.ads.internal.video.pi
import com.naver.ads.internal.video.zj
import properties.AdvertisingProperties
import java.io.File

/** A single callback object whose behaviour for each interface is selected by [kind]. */
class SwitchDispatcher(val kind: Int) :
    TransitionNotification,
    SuccessListener<Any?>,
    FailureListener,
    CompleteListener<AdvertisingProperties>,
    OnApplyWindowInsetsListener,
    SdkInitListener,
    ActivityResultCallback<Any?>,
    ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    m7_2.a_2,
    ListenerSet.Event<Any>,
    pi,
    jb,
    dp.a_2 {

    /**
     * Kinds 19 and 26 pick their own factory; every other kind, including values chosen for
     * unrelated callbacks, builds through d90.
     */
    override fun a(bundle: Bundle?): m7_2 = when (kind) {
        19 -> b00.a(bundle)
        26 -> cc.a(bundle)
        else -> d90.a(bundle)
    }

    /**
     * Does nothing with the provider, so the deferred dependency is accepted but never read here.
     */
    override fun handle(container: Provider<Any?>) = Unit

    /**
     * The value is cast to a nullable f00.g_2. Kind 21 and the else branch dereference it with !!,
     * so a null value throws NullPointerException there, while kind 22 hands it, possibly null, to
     * bi.c.
     */
    override fun invoke(value: Any) {
        val responseInfo = value as f00.g_2?
        when (kind) {
            21 -> responseInfo!!.c()
            22 -> bi.c(responseInfo)
            else -> responseInfo!!.b()
        }
    }

    override fun notifyListener(
        listener: TransitionListener,
        playable: Transition,
        newStart: Boolean
    ) {
        // Only kind 0 forwards a pause; every other kind forwards a resume. The newStart flag is
        // not consulted.
        when (kind) {
            0 -> listener.onTransitionPause(playable)
            else -> listener.onTransitionResume(playable)
        }
    }

    /**
     * A null result logs nothing, and a non-Uri result throws ClassCastException at this cast.
     */
    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        if (uri != null) {
            Logger.debug(
                MessageFormatter.concat(
                    "### \uc120\ud0dd\ud55c \ud30c\uc77c: ",
                    uri
                )
            )
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        // Kind 11 below runs the same steps as this kind.
        9 -> {
            val statusBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboardInset =
                insets.getInsets(WindowInsetsCompat.Type.ime())
            val statusBarHeight = statusBars.top
            val navBarHeight = statusBars.bottom
            BroadcastStateStore.instance.statusBarHeight = statusBarHeight
            BroadcastStateStore.instance.navigationBarHeight = navBarHeight
            // While the keyboard is up, the bottom padding drops to zero so the bar height is not
            // added to it. With a system-bar bottom of 48 and an ime bottom of 300, the padding
            // bottom is 0; with an ime bottom of 0, it is 48.
            val insetY = if (keyboardInset.bottom > 0) 0 else statusBars.bottom
            view.setPadding(statusBars.left, statusBars.top, statusBars.right, insetY)
            // The insets are returned as received, so they are passed on unconsumed.
            insets
        }
        12 -> {
            val statusBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Unlike kinds 9 and 11, this kind leaves the top padding at zero, ignores the
            // keyboard and stores no bar heights.
            view.setPadding(statusBars.left, 0, statusBars.right, statusBars.bottom)
            insets
        }
        11 -> {
            val statusBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboardInset =
                insets.getInsets(WindowInsetsCompat.Type.ime())
            val statusBarHeight = statusBars.top
            val navBarHeight = statusBars.bottom
            BroadcastStateStore.instance.statusBarHeight = statusBarHeight
            BroadcastStateStore.instance.navigationBarHeight = navBarHeight
            val insetY = if (keyboardInset.bottom > 0) 0 else statusBars.bottom
            view.setPadding(statusBars.left, statusBars.top, statusBars.right, insetY)
            insets
        }
        else -> {
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarHeight = systemBars.top
            val navBarHeight = systemBars.bottom
            BroadcastStateStore.instance.statusBarHeight = statusBarHeight
            BroadcastStateStore.instance.navigationBarHeight = navBarHeight
            // This default path pads all four sides whether or not the keyboard is showing.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onComplete(value: AdDeferred<AdvertisingProperties>) {
        // Every kind hands the loaded properties to the same SDK runtime hook.
        SdkRuntime.onConfigLoaded(value)
    }

    override fun onFailure(exception: Exception) {
        // Kind 3 logs with the normal-log message, kind 5 goes to logRemainingEventsError, and any
        // other kind logs with the error-log message.
        when (kind) {
            3 -> NeloReporter.logException("Failed to report the normal log.", exception)
            5 -> NeloReporter.logRemainingEventsError(exception)
            else -> NeloReporter.logException("Failed to report the error log.", exception)
        }
    }

    override fun onInitializationFinished() = Unit

    override fun onSuccess(event: Any?) {
        // The cast depends on kind: kind 4 expects an Array<File> and the other kinds a NeloEvent,
        // so an event of the wrong type throws ClassCastException.
        when (kind) {
            2 -> {
                val neloEvent = event as NeloEvent
                NeloReporter.sendNeloEvent("Failed to report the normal log.", neloEvent)
            }
            4 -> {
                val files = event as Array<File>
                NeloReporter.reportRemainingEvents(files)
            }
            else -> {
                val neloEvent = event as NeloEvent
                NeloReporter.sendNeloEvent("Failed to report the error log.", neloEvent)
            }
        }
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> =
        registrar.components

    /**
     * Kind 17 checks the task's own exception and logs a warning, while other kinds check that
     * exception's cause and log nothing. Status code 16 yields null in both cases. Otherwise
     * task.result is read, which throws again if the task failed for any other reason.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        17 -> {
            val e = task.exception
            if (e is ApiException && e.statusCode == 16) {
                Log.w(
                    "AuthUI",
                    "Could not disable auto-sign in, maybe there are no SmartLock accounts available?",
                    e
                )
                null
            } else {
                task.result as Void?
            }
        }
        else -> {
            val e = task.exception?.cause
            if (e is ApiException && e.statusCode == 16) null
            else (task.result as Void?)
        }
    }

    /**
     * This has no override modifier, so it runs only when called directly.
     */
    fun a(value: Any?) {
        c30.a(value as c30.c_2?)
    }

    fun a(value: Any?, argument: zj) {
        bd.a(value as AnalyticsListener?, argument)
    }

    /**
     * Passes all five integers unchanged to dp.b and returns its answer.
     */
    override fun a(p1: Int, p2: Int, p3: Int, p4: Int, p5: Int): Boolean = dp.b(
        p1,
        p2,
        p3,
        p4,
        p5
    )

    /**
     * Kind 24 uses bu.i() and all other kinds use cm.e().
     */
    override fun a(): Array<li> = when (kind) {
        24 -> bu.i()
        else -> cm.e()
    }

    /**
     * Passes this dispatcher, the uri and the optional map to ExtractorFactories and returns the
     * extractors it builds.
     */
    override fun a(uri: Uri, map: Map<Any?, Any?>?): Array<li> = ExtractorFactories.createExtractors(this, uri, map)
}
