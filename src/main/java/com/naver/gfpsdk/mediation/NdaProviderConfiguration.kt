/*
 * Declares what the NDA provider supports. Banner, native, native simple and rewarded requests map
 * to NDA adapter classes, while interstitial, video and combined have no adapter. Initialization
 * is not needed: the status says it is not supported, and initialize reports success at once.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

internal class NdaProviderConfiguration : ProviderConfiguration() {
    override val providerType: ProviderType
        get() = ProviderType.NDA

    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    /**
     * No SDK version is reported for this provider.
     */
    override val sdkVersion: String? = null

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>?
        get() = NdaBannerAdapter::class.java

    /**
     * A null adapter class means this provider has no adapter for that format.
     */
    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter>?
        get() = NdaNativeNormalAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>?
        get() = NdaNativeSimpleAdapter::class.java

    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>?
        get() = NdaRewardedAdapter::class.java

    /**
     * Performs no setup. A null listener means nothing happens, and a non-null one is told of
     * success synchronously.
     */
    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        initializationListener?.onInitializationSucceeded()
    }

    companion object {
        private const val LOG_TAG = "NdaProviderConfiguration"
    }
}
