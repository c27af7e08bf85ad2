/*
 * Registers the NDA provider with the mediation layer. It names the adapter classes for banner,
 * native, simple native and rewarded ads, and leaves the video, combined and interstitial adapters
 * null. It reports that initialization is not supported, yet still signals success to any listener
 * at once.
 */
package com.naver.gfpsdk.provider

import android.content.Context

import mediation.InitializationListener
import com.naver.gfpsdk.mediation.ProviderConfiguration.InitializationStatus
import com.naver.gfpsdk.mediation.ProviderConfiguration
import mediation.ProviderType
import mediation.CombinedAdAdapter

class NdaProviderConfiguration : ProviderConfiguration() {

    /**
     * Stays null unless a caller assigns it.
     */
    override var sdkVersion: String? = null

    override val providerType: ProviderType?
        get() = ProviderType.NDA

    override val bannerAdAdapter: Class<NdaBannerAdapter>?
        get() = NdaBannerAdapter::class.java

    override var videoAdAdapter: Class<Any>? = null

    override val nativeAdAdapter: Class<NdaNativeNormalAdapter>?
        get() = NdaNativeNormalAdapter::class.java

    override val nativeSimpleAdAdapter: Class<NdaNativeSimpleAdapter>?
        get() = NdaNativeSimpleAdapter::class.java

    override var combinedAdAdapter: Class<out CombinedAdAdapter>? = null

    override val rewardedAdAdapter: Class<NdaRewardedAdapter>?
        get() = NdaRewardedAdapter::class.java

    override var interstitialAdAdapter: Class<Any>? = null

    override val currentInitializationStatus: InitializationStatus?
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    /**
     * No setup work is done here, and a null listener is simply skipped.
     */
    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        initializationListener?.onInitializationSucceeded()
    }

    companion object {
        private val LOG_TAG = "NdaProviderConfiguration"
    }
}
