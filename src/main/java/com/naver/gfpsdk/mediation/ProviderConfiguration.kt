/*
 * Base for each ad network's provider configuration: subclasses declare the adapter class for each
 * ad format, plus the provider type, SDK version and initialization status, and implement
 * initialize. The base holds the provider data received from the initialization response. It also
 * offers helpers to read the init place id from that data and to report a missing one.
 */
package com.naver.gfpsdk.mediation

import logging.Logger
import android.content.Context
import com.naver.gfpsdk.internal.InitializationResponse

abstract class ProviderConfiguration {
    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION,
    }

    interface InitializationListener {
        fun onInitializationSucceeded()
        fun onInitializationFailed(error: String)
    }

    @get:JvmName("getProviderData")
    var providerData: InitializationResponse.Provider? = null

    abstract val bannerAdAdapter: Class<out GfpBannerAdAdapter>?
    abstract val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>?
    abstract val nativeAdAdapter: Class<out GfpNativeAdAdapter>?
    abstract val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>?
    abstract val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>?
    abstract val videoAdAdapter: Class<out GfpVideoAdAdapter>?
    abstract val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?
    abstract val providerType: ProviderType
    abstract val sdkVersion: String?
    abstract val currentInitializationStatus: InitializationStatus
    abstract fun initialize(
        context: Context,
        initializationListener: InitializationListener? = null,
    )

    /**
     * Returns null when providerData is null, when it has no initPlaceId, or when the id is blank,
     * for example "  ".
     */
    fun getInitPlaceId(): String? {
        return providerData?.initPlaceId
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * Notifies the listener only if one is given, but always logs a warning, with providerType in
     * the message and the subclass's simple name as the tag.
     */
    fun onEmptyInitPlaceId(initializationListener: InitializationListener?) {
        val errorMessage =
            "Failed to initialize ${providerType.name} SDK due to empty InitPlaceId."
        initializationListener?.onInitializationFailed(errorMessage)
        Logger.w(javaClass.simpleName, errorMessage)
    }
}
