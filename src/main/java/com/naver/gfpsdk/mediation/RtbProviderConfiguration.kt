package com.naver.gfpsdk.mediation

import android.content.Context

/**
 * A provider configuration whose provider bids in real time: before an ad call it hands over
 * signals that go with the request.
 */
abstract class RtbProviderConfiguration : ProviderConfiguration() {

    abstract fun collectSignals(context: Context, signalListener: SignalListener)

    /**
     * True when this provider has an adapter among the requested adapter classes.
     */
    fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean =
        listOfNotNull(
            bannerAdAdapter,
            interstitialAdAdapter,
            nativeAdAdapter,
            nativeSimpleAdAdapter,
            rewardedAdAdapter,
            videoAdAdapter,
            combinedAdAdapter
        ).any { it in adapterClasses }
}
