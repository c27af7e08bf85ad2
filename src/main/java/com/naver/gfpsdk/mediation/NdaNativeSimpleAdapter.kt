/*
 * Loads a native simple ad. doRequestAd calls requestNativeAd, which starts an asynchronous
 * resolve and reports the request at once. When the deferred completes, handleResult stores the ad
 * and registers this adapter as its error, event and view listener. It then copies the resolve
 * result and hands everything to NdaNativeSimpleApi.prepare, which calls back into this adapter.
 * Resolve failures become load errors. After that, the ad's callbacks are forwarded to the base
 * adapter's reporting methods until destroy releases the ad.
 */
package com.naver.gfpsdk.mediation

import app.video.ads.ErrorCode
import ad.config.AdParam
import ad.config.ExpandableAdEvent
import ad.config.NativeAdViewListener
import ad.core.AdFormat
import ad.core.AdNetwork
import ad.core.EventReporter
import logging.Logger
import app.concurrent.ExceptionUnwrapper
import app.concurrent.Preconditions
import app.deferred.Deferred
import app.deferred.RethrownException
import android.content.Context
import android.os.Bundle
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.nda.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd

@Provider(creativeType = [AdFormat.NATIVE], renderType = [AdNetwork.NDA_NATIVE_SIMPLE])
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) : GfpNativeSimpleAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    AdEventListener, AdErrorListener, NativeAdViewListener {

    /**
     * Set only by handleResult and cleared by destroy. It stays null until a resolve succeeds, and
     * after any failure that happens before the assignment.
     */
    private var nativeSimpleAd: NativeSimpleAd? = null

    companion object {
        private const val LOG_TAG = "NdaNativeSimpleAdapter"

        /**
         * Runs when the resolve deferred completes. checkNotNull throws on a null result, and that
         * exception is caught below like any other.
         */
        private fun handleResult(adapter: NdaNativeSimpleAdapter, rawResult: Deferred) {
            try {
                // A result of another type fails this cast, and the failure is reported as a load
                // error with the default sub code.
                val nativeSimpleAd = Preconditions.checkNotNull(rawResult.result) as NativeSimpleAd

                adapter.nativeSimpleAd = nativeSimpleAd
                nativeSimpleAd.setAdErrorListener(adapter)
                nativeSimpleAd.setAdEventListener(adapter)
                nativeSimpleAd.setNativeAdViewListener(adapter)
                // resolveResult is stored before prepare runs, so it is already set even if
                // prepare reports an error.
                adapter.resolveResult = nativeSimpleAd.resolveResult

                val nativeSimpleAdOptions = adapter.nativeSimpleAdOptions
                val clickHandler = adapter.clickHandler
                NdaNativeSimpleApi.prepare(nativeSimpleAdOptions, nativeSimpleAd, clickHandler, adapter)
            } catch (e: Exception) {
                var errorSubCode =  "GFP_FAILED_TO_RESOLVE"
                // The wrapping RethrownException is unwrapped to reach the real cause. Only a
                // NativeAdResolveException supplies its own resolveResult and sub type. Any other
                // exception keeps "GFP_FAILED_TO_RESOLVE" and contributes only its message.
                val unwrappedException =
                    ExceptionUnwrapper.unwrapException(e, RethrownException::class.java)
                if (unwrappedException is NativeAdResolveException) {
                    adapter.resolveResult = unwrappedException.resolveResult
                    errorSubCode = unwrappedException.errorSubType
                }

                adapter.adError(
                    GfpError.invoke(
                        ErrorCode.LOAD_ERROR,
                        errorSubCode,
                        unwrappedException.message
                    )
                )
            }
        }
    }

    override fun doRequestAd() {
        requestNativeAd()
    }

    /**
     * Base cleanup runs first. After the reference is cleared, a second destroy call does not
     * reach the ad again.
     */
    override fun destroy() {
        super.destroy()
        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    fun requestNativeAd() {
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        val resolveResultFuture = NativeSimpleAd.FACTORY.resolveAdAsync(
            context,
            adInfo,
            nativeSimpleAdOptions,
            autoPlayConfig,
            videoAdCommonParam
        )
        // The callback runs whenever the deferred completes. adRequested is called right after
        // registering it and does not wait for the outcome.
        resolveResultFuture.addCallback { handleResult(this, it) }
        adRequested()
    }

    /**
     * Logs the error's code, sub code and message at warning level, then reports it as the
     * adapter's error.
     */
    override fun onAdError(error: GfpError) {
        Logger.w(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode, error.errorSubCode, error.errorMessage
        )
        this.adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // Only four event types are mapped to base callbacks; every other type is logged at debug
        // level and dropped.
        when (adEvent.type) {
            AdEventType.AD_CLICKED -> this.adClicked()
            AdEventType.AD_MUTED -> this.adMuted()
            AdEventType.PRIVACY_CLICKED -> this.privacyClicked()
            AdEventType.LAZY_RENDER_MEDIA_FAILED -> this.lazyRenderMediaFailed()
            else -> Logger.d(LOG_TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    override fun onExpandableAdEvent(event: ExpandableAdEvent) {
        expandableAdEventFired(event)
    }

    /**
     * The ad's 1px impression is reported as the rendered impression.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    /**
     * Always true for this adapter.
     */
    override fun hasAdditionalImpressionEvents(): Boolean {
        return true
    }

}
