package com.google.android.exoplayer2.audio

import resources.AdEventFactory
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.StrictMode
import android.view.Surface
import com.selrelix.zenneto.etc.SimpleFileDownloader
import com.selrelix.zenneto.models.intro.IntroMovInfo
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.activities.MainAct
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.datepicker.DateFormatTextWatcher
import com.google.android.material.datepicker.Z_2
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.messaging.p_2
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.ci
import com.naver.ads.internal.video.ef
import com.naver.ads.internal.video.gx
import com.naver.ads.internal.video.h00
import com.naver.ads.internal.video.kf
import com.naver.ads.internal.video.lc0
import com.naver.ads.internal.video.mc0
import components.ClassAvailability
import components.JavaScriptResourceData
import concurrent.CompletableTaskFuture
import concurrent.PriorityThreadFactory
import concurrent.TaskCompleter
import concurrent.ThrottledExecutor
import app.device.ViewObserverContext
import com.selrelix.zenneto.models.home.Event
import kr.co.raltalin.library.player.ads.AdHelper.EventHandler
import listeners.PropertiesConsumer
import listeners.PropertiesListener
import listeners.PropertiesObserver
import listeners.PropertiesReceiver
import listeners.PropertiesSubscriber
import ads.popup.PickerFragment
import app.deferred.RawRequestProperties
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.util.Date
import java.util.concurrent.Callable

/**
 * Runnable that dispatches on N to one of many two-argument actions; O and P must match the types
 * cast in the chosen branch.
 */
class h_2(
    @JvmField val N: Int,
    @JvmField val O: Any,
    @JvmField val P: Any,
) : Runnable {

    override fun run() {
        when (N) {
            0 -> AudioRendererEventListener.EventDispatcher.g(O as AudioRendererEventListener.EventDispatcher, P as Exception)
            1 -> SphericalGLSurfaceView.b(O as SphericalGLSurfaceView, P as SurfaceTexture)
            2 -> VideoRendererEventListener.EventDispatcher.h(O as VideoRendererEventListener.EventDispatcher, P as String)
            3 -> VideoRendererEventListener.EventDispatcher.b(O as VideoRendererEventListener.EventDispatcher, P as Surface)
            4 -> {
                val botin = O as DateFormatTextWatcher
                val n1 = botin.N
                val ctx = n1.context
                val app1 = ctx.getString(AdEventFactory.mtrl_picker_invalid_format)
                // Spaces in the pattern become non-breaking spaces so the hint can't wrap in the
                // middle of the format.
                val app2 = String.format(
                    ctx.getString(AdEventFactory.mtrl_picker_invalid_format_use),
                    (P as String).replace(' ', '\u00A0')
                )
                val app3 = ctx.getString(AdEventFactory.mtrl_picker_invalid_format_example)
                // The example is today's date in the watcher's own format, with the same
                // non-breaking spaces.
                val botin1 = botin.P.format(Date(Z_2.h().timeInMillis)).replace(' ', '\u00A0')

                // The error text is three lines: invalid format, the format to use, then a
                // formatted example.
                n1.error = app1 + "\n" + app2 + "\n" + String.format(app3, botin1)
                botin.a()
            }
            5 -> (O as p_2).a(P as Intent)
            6 -> {
                val parteimanager = P as TaskCompletionSource<Any?>
                val partei = O as ImageDownload
                try {
                    // Blocks the running thread for the download; any failure goes to the task
                    // instead of escaping run.
                    parteimanager.setResult(partei.blockingDownload())
                } catch (e: Exception) {
                    parteimanager.setException(e)
                }
            }
            7 -> ViewObserverContext.dispatchCallback(O as ViewObserverContext, P as Function2<Any, Any, Unit>)
            8 -> {
                val movinfo = O as IntroMovInfo
                val introact = P as IntroAct
                try {
                    val app_ctx = introact.applicationContext
                    SimpleFileDownloader.downloadSplashFiles(
                        app_ctx,
                        movinfo.mov!!,
                        movinfo.img!!,
                        movinfo.hashVal!!,
                        movinfo.imgHashVal,
                        movinfo.mediaType,
                    )
                } catch (e: Exception) {
                    // Checked exceptions can't leave Runnable.run, so they are rethrown wrapped in
                    // RuntimeException.
                    throw RuntimeException(e)
                }
            }
            9 -> {
                // Throws NullPointerException if the ref's element is still null.
                val vaterobjekt = O as Ref.ObjectRef<PickerFragment?>
                (vaterobjekt.element as PickerFragment).show((P as MainAct).supportFragmentManager, "")
            }
            10 -> {
                val data = O as JavaScriptResourceData<Any?>
                val implprovider = P as Provider<Any?>

                // A delegate other than EMPTY_PROVIDER means a provider is already set, so a
                // second call fails here.
                if (data.delegate != JavaScriptResourceData.EMPTY_PROVIDER) {
                    error("provide() can be called only once.")
                }

                // Takes the pending handler and installs the provider in one locked step. The
                // handler then runs outside the lock.
                val handlerlist = synchronized(data) {
                    val snap = data.handler
                    data.handler = null
                    data.delegate = implprovider
                    snap
                }

                handlerlist!!.handle(implprovider)
            }
            11 -> {
                val clazzmodellzeug = O as ClassAvailability<Any?>
                val modellprovider = P as Provider<Any?>

                synchronized(clazzmodellzeug) {
                    // Null values means the set isn't built yet, so the provider is queued.
                    // Otherwise it is resolved at once under the lock.
                    if (clazzmodellzeug.values == null) {
                        clazzmodellzeug.providers.add(modellprovider)
                    } else {
                        clazzmodellzeug.values!!.add(modellprovider.get())
                    }
                }
            }
            12 -> {
                val kopie = O as Map.Entry<*, *>
                val validatoransimpl = kopie.key as EventHandler<Any?>
                val responseobjekt = P as Event<Any?>
                validatoransimpl.handle(responseobjekt)
            }
            13 -> PropertiesListener.deliver(O as PropertiesListener, P as RawRequestProperties)
            14 -> PropertiesObserver.deliver(O as RawRequestProperties, P as PropertiesObserver)
            15 -> PropertiesSubscriber.deliver(O as PropertiesSubscriber, P as RawRequestProperties)
            16 -> PropertiesReceiver.deliver(O as PropertiesReceiver, P as RawRequestProperties)
            17 -> PropertiesConsumer.deliver(O as PropertiesConsumer, P as RawRequestProperties)
            18 -> {
                val factory = O as PriorityThreadFactory
                // Sets priority and StrictMode policy on the current thread before running the
                // task, so they also apply to later work on this thread.
                android.os.Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) StrictMode.setThreadPolicy(policy)
                (P as Runnable).run()
            }
            19 -> {
                val callable = O as Callable<*>
                val future = P as TaskCompleter<*>
                try {
                    // Every outcome completes the future, with a result or with the thrown
                    // exception.
                    val result = callable.call()
                    (future as CompletableTaskFuture<Any?>).set(result)
                } catch (e: Exception) {
                    (future as CompletableTaskFuture<Any?>).setException(e)
                }
            }
            20 -> {
                val nanogeschäft = O as ThrottledExecutor
                val tun = P as Runnable
                val sema = nanogeschäft.semaphore
                try {
                    tun.run()
                } finally {
                    sema.release()
                    nanogeschäft.scheduleNext()
                }
            }
            21 -> (O as bi).b(P as ci.e_2)
            22 -> (O as ci).c(P as h00)
            23 -> (O as ef).a(P as ef.c_2)
            24 -> (O as ef).a(P as IOException)
            25 -> (O as gx).a(P as gx.c_2)
            26 -> (O as kf.b_2).c(P as kf)
            27 -> (O as lc0.a_2).a(P as Exception)
            28 -> (O as lc0.a_2).a(P as mc0)
            else -> (O as lc0.a_2).b(P as String)
        }
    }
}
