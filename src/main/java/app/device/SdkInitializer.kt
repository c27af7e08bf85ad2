/*
 * Finds plug-in classes implementing SdkBridge through metadata on the init provider's manifest
 * entry, creates each once per process, and later asks them for report options and a user-agent
 * factory. initialize is gated by an atomic flag, so only the first call does any work. Classes
 * and instances are kept in insertion-ordered sets, and that order decides which factory wins.
 * Each created plug-in gets an ExtrasListenerImpl, through which it pushes extras into FlagStore
 * and lifecycle states to the reporter's fragment module.
 */
package app.device

import ads.sdk.ExtrasCallback
import ads.sdk.NeloReportOptions
import ads.sdk.SdkBridge
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.concurrent.ClassLoaders
import app.concurrent.DefaultUserAgentFactory
import app.concurrent.UserAgentFactory
import com.naver.ads.NasInitProvider
import events.EventHub
import lifecycle.FragmentLifecycleState
import java.util.concurrent.atomic.AtomicBoolean

internal object SdkInitializer {
    private const val INITIALIZER_TAG = "com.naver.ads.nasinitializer"

    private val started = AtomicBoolean(false)
    private val initializerClasses: MutableSet<Class<out SdkBridge>> = LinkedHashSet()
    private val initializers: MutableSet<SdkBridge> = LinkedHashSet()

    fun loadInitializerClasses(metaData: Bundle?) {
        try {
            if (metaData != null) {
                // A metadata entry marks a plug-in when its value equals INITIALIZER_TAG, and its
                // key is then taken as the class name.
                val classNames: List<String> = metaData.keySet()
                        .filter { metaData.getString(it, null) == INITIALIZER_TAG }
                        .toList()
                val initializerClasses: List<Class<SdkBridge>> = classNames
                        .mapNotNull {
                            // Names for which loadClass returns null are dropped; a thrown
                            // ClassNotFoundException becomes IllegalStateException below.
                            ClassLoaders.loadClass(it, SdkBridge::class.java)
                        }
                        .toList()
                // Adding to a set keeps each class only once across repeated calls.
                this.initializerClasses.addAll(initializerClasses)
            }
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException(e)
        }
    }

    fun createInitializers(context: Context, userId: String, eventHub: EventHub) {
        for (clazz in initializerClasses) {
            try {
                // Needs a no-argument constructor; any failure here or in create stops the loop,
                // so earlier plug-ins stay created and later ones are never made.
                val initializer = clazz.getDeclaredConstructor().newInstance()
                initializer.create(context, userId, eventHub, ExtrasListenerImpl())
                initializers.add(initializer)
            } catch (t: Throwable) {
                throw IllegalStateException(t)
            }
        }
    }

    @JvmStatic
    fun collectNeloReportOptions(): List<NeloReportOptions> {
        val options: MutableList<NeloReportOptions> = ArrayList()
        for (i in initializers) {
            val option = i.getNeloReportOptions()
            if (option != null) {
                options.add(option)
            }
        }
        return options.toList()
    }

    @JvmStatic
    fun initialize(context: Context, userId: String, eventHub: EventHub) {
        // started flips before any work, so if a step below throws, later calls still do nothing.
        if (started.compareAndSet(false, true)) {
            val metaData: Bundle?
            try {
                val providerInfo = context.packageManager.getProviderInfo(ComponentName(context.packageName, NasInitProvider::class.java.name), PackageManager.GET_META_DATA)
                metaData = providerInfo.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalStateException(e)
            }
            loadInitializerClasses(metaData)
            createInitializers(context, userId, eventHub)
        }
    }

    private var userAgentFactory: UserAgentFactory = DefaultUserAgentFactory()
    private var userAgent: String? = null

    @JvmStatic
    fun getUserAgent(context: Context): String {
        // The last plug-in, in creation order, whose factory is not a DefaultUserAgentFactory
        // wins; with none, a new default is used.
        var uaf: UserAgentFactory = DefaultUserAgentFactory()
        for (i in initializers) {
            if (i.getUserAgentFactory() !is DefaultUserAgentFactory)
                uaf = i.getUserAgentFactory()
        }
        // When the chosen factory differs from the cached one by equals, the string is rebuilt and
        // cached; otherwise the cached string is built once and reused.
        if (userAgentFactory != uaf) {
            userAgentFactory = uaf
            return uaf.create(context).also { userAgent = it }
        }
        if (userAgent == null) {
            userAgent = uaf.create(context)
        }
        return userAgent!!
    }

    internal class ExtrasListenerImpl : ExtrasCallback {
        override fun onReceivedExtras(extras: Bundle) {
            // addExtras throws if FlagStore has not been initialized yet.
            FlagStore.addExtras(extras)
        }

        override fun onReceivedIgnoreFragmentLifecycleStates(ignoreFragmentLifecycleStates: Set<FragmentLifecycleState>) {
            // When getFragmentModule returns null, the states are dropped.
            NeloReporter.getFragmentModule()?.setIgnoreFragmentLifecycleStates(ignoreFragmentLifecycleStates)
        }
    }
}
