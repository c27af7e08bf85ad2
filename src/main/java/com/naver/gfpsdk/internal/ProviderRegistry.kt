/*
 * Loads every provider configuration named by MediationProviderType.getAllClassNames() through
 * reflection when the object is first used, and derives from them one set of adapter classes per
 * ad format. disableProviders narrows the active subset, and initializeProviders,
 * attachProviderData and collectSignals act on that subset. The full configurations set and the
 * adapter sets stay as built at startup. For RTB, collectSignals picks the active RTB
 * configurations that accept the given adapter classes and asks each one for signals on a
 * background task. It then waits up to five seconds and returns the signals collected so far as a
 * Bundle keyed by provider type name.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter
import com.naver.gfpsdk.mediation.GfpVideoAdAdapter
import com.naver.gfpsdk.mediation.Provider
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import com.naver.gfpsdk.mediation.SignalListener
import app.deferred.DeferredTasks
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import logging.Logger
import app.concurrent.RtbRequestState

object ProviderRegistry {

    private val TAG: String = ProviderRegistry::class.java.simpleName
    /**
     * Upper bound on how long collectRtbSignals blocks its caller waiting for all providers to
     * answer.
     */
    private const val SIGNAL_TIMEOUT_MS: Long = 5_000L

    @JvmField
    val configurations: Set<ProviderConfiguration>

    /**
     * Starts equal to configurations; disableProviders replaces it with a filtered copy rather
     * than changing it in place.
     */
    private var activeConfigurations: Set<ProviderConfiguration>

    @JvmField
    val bannerAdapters: Set<Class<out GfpBannerAdAdapter>>

    @JvmField
    val videoAdapters: Set<Class<out GfpVideoAdAdapter>>

    @JvmField
    val nativeAdapters: Set<Class<out GfpNativeAdAdapter>>

    @JvmField
    val combinedAdapters: Set<Class<out GfpCombinedAdAdapter>>

    @JvmField
    val nativeSimpleAdapters: Set<Class<out GfpNativeSimpleAdAdapter>>

    @JvmField
    val rewardedAdapters: Set<Class<out GfpRewardedAdAdapter>>

    @JvmField
    val interstitialAdapters: Set<Class<out GfpInterstitialAdAdapter>>

    init {
        // Each class must load, be a ProviderConfiguration and have a no-argument constructor; any
        // exception is logged, the name yields null, and mapNotNull drops it.
        configurations = MediationProviderType.getAllClassNames().mapNotNull { clx ->
            var providerConfig: ProviderConfiguration? = null
            try {
                val configType = Class.forName(clx) as Class<out ProviderConfiguration>
                providerConfig = configType
                    .getDeclaredConstructor()
                    .newInstance()
            } catch (e: Exception) {
                Logger.w(TAG, "Failed to instantiate a ProviderConfiguration. detail:${e.message}")
            }
            providerConfig
        }.toSet()
        // Every loaded provider is active until disableProviders is called.
        activeConfigurations = configurations

        // These sets come from the full configurations set, so later calls to disableProviders do
        // not shrink them.
        bannerAdapters = resolveAdapters { it.bannerAdAdapter }
        videoAdapters = resolveAdapters { it.videoAdAdapter }
        nativeAdapters = resolveAdapters { it.nativeAdAdapter }
        combinedAdapters = resolveAdapters { it.combinedAdAdapter }
        nativeSimpleAdapters = resolveAdapters { it.nativeSimpleAdAdapter }
        rewardedAdapters = resolveAdapters { it.rewardedAdAdapter }
        interstitialAdapters = resolveAdapters { it.interstitialAdAdapter }
    }

    /**
     * Held only by initializeProviders, so two concurrent calls run their initialize loops one
     * after the other.
     */
    private val lock = Any()

    @JvmStatic
    fun getLogTag(): String {
        return TAG
    }

    fun getActiveConfigurations(): Set<ProviderConfiguration> {
        return activeConfigurations
    }

    /**
     * Returns the class's Provider annotation, or null when it has none or reading it throws.
     */
    fun getProvider(clx: Class<out GfpAdAdapter>): Provider? {
        return try {
            clx.getAnnotation(Provider::class.java)
        } catch (e: Throwable) {
            Logger.w(TAG, "Failed to get an Adapter's Provider. detail: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun initializeProviders(
        context: Context,
    ) {
        // Uses the active set as it is at call time, so providers disabled earlier are never
        // initialized here.
        synchronized(lock) {
            activeConfigurations.forEach { providerConfiguration ->
                providerConfiguration.initialize(context)
            }
        }
    }

    @JvmStatic
    fun attachProviderData(
        providerDataList: List<InitializationResponse.Provider>,
    ) {
        // Data goes to the first active configuration with the same providerType. Entries with no
        // active match, such as disabled providers, are ignored, and a repeated type overwrites
        // the earlier data.
        providerDataList.forEach { providerData ->
            activeConfigurations.find { it.providerType == providerData.providerType }?.let { providerConfiguration ->
                providerConfiguration.providerData = providerData
            }
        }
    }

    @JvmStatic
    fun disableProviders(disabledProviders: Collection<ProviderType>) {
        // Always filters the full set, so each call replaces the previous disabled list. For
        // example, disabling A and then disabling B leaves A active again.
        this.activeConfigurations = configurations.filter { !disabledProviders.contains(it.providerType) }.toSet()
        disabledProviders.forEach { providerType ->
            Logger.i(TAG, "AP is disabled: $providerType")
        }
    }

    @JvmStatic
    fun collectSignals(
        context: Context,
        adapterClasses: Set<Class<out GfpAdAdapter>>,
    ): Bundle {
        // Only RTB configurations whose checkAdapters accepts the requested adapter classes are
        // asked for signals.
        val rtbProviderConfigurations = getActiveConfigurations()
            .filterIsInstance<RtbProviderConfiguration>()
            .filter { it.checkAdapters(adapterClasses) }
        return collectRtbSignals(context, rtbProviderConfigurations)
    }

    @JvmStatic
    fun collectRtbSignals(
        context: Context,
        rtbProviderConfigurations: List<RtbProviderConfiguration>,
    ): Bundle {
        val signalsBundle = RtbRequestState()

        // With no configurations, nothing is started and the empty state is converted right away.
        if (rtbProviderConfigurations.isNotEmpty()) {
            // One count per provider; each provider's listener counts down once, on success or
            // failure.
            val countDownLatch = CountDownLatch(rtbProviderConfigurations.size)
            rtbProviderConfigurations.forEach { rtbProviderConfiguration ->
                DeferredTasks.callInBackground {
                    requestSignal(rtbProviderConfiguration, context, countDownLatch, signalsBundle)
                }
            }
            // Waits a bounded time; providers that have not answered by then are left out.
            countDownLatch.await(SIGNAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        }
        // Holds only the signals stored before the latch reached zero or the timeout expired.
        return signalsBundle.toBundle()
    }

    @JvmStatic
    fun requestSignal(
        configuration: RtbProviderConfiguration,
        context: Context,
        latch: CountDownLatch,
        signalsBundle: RtbRequestState,
    ) {
        configuration.collectSignals(
            context,
            object : SignalListener {
                override fun onSuccess(signals: String) {
                    // The key is the enum name of the provider type, so each provider contributes
                    // at most one entry.
                    signalsBundle.putString(
                        configuration.providerType.name,
                        signals
                    )
                    latch.countDown()
                }

                // Failures also count down, so a failing provider does not stretch the wait to the
                // full timeout.
                override fun onFailure(error: String) {
                    Logger.w(TAG, "Failed to get signals: $error")
                    latch.countDown()
                }
            }
        )
    }

    /**
     * Maps each configuration to its adapter class for one format. It drops nulls and classes
     * without a Provider annotation, and the set merges duplicates.
     */
    private fun <T : GfpAdAdapter> resolveAdapters(
        selector: (ProviderConfiguration) -> Class<out T>?,
    ): Set<Class<out T>> {
        return configurations
            .mapNotNull(selector)
            .filter { getProvider(it) != null }
            .toSet()
    }
}
