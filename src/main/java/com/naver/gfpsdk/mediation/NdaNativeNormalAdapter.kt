/*
 * Loads a native normal ad in the background and hands it to the native adapter base class.
 * doRequestAd starts the load and reports the request at once. When the deferred result arrives,
 * the ad is stored, this adapter becomes its error and event listener, and
 * NdaNativeNormalApi.prepare builds the API object with this adapter as callback. Load failures
 * become a LOAD_ERROR, ad events map to base class callbacks, and destroy releases the stored ad.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdErrorCode
import ad.config.AdParam
import ad.core.AdFormat
import ad.core.AdNetwork
import ad.core.EventReporter
import logging.Logger
import android.content.Context
import android.os.Bundle
import app.concurrent.ExceptionUnwrapper
import app.concurrent.Preconditions
import app.deferred.Deferred
import app.deferred.RethrownException
import app.deferred.onResult
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd

@Provider(
    creativeType = [AdFormat.NATIVE],
    renderType = [AdNetwork.NDA_NATIVE_NORMAL]
)
internal class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) : GfpNativeAdAdapter(
    context,
    adParam,
    ad, eventReporter, extraParameters
), AdEvent.AdEventListener, AdErrorListener {

    private var nativeNormalAd: NativeNormalAd? = null

    override fun destroy() {
        super.destroy()
        nativeNormalAd?.destroy()
        nativeNormalAd = null
    }

    override fun doRequestAd() {
        requestNativeAd()
    }

    private fun requestNativeAd() {
        // Video parameters are read from the extra parameters bundle.
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        val adInfo = this.adInfo
        NativeNormalAd.loadInBackground(
            context,
            adInfo,
            nativeAdOptions,
            autoPlayConfig,
            videoAdCommonParam,
        )
            .onResult { loadResult: Deferred<NativeNormalAd> -> handleLoadResult(loadResult) }
        // adRequested runs right after the load is scheduled, before handleLoadResult, so the
        // request is reported whether or not the load later succeeds.
        adRequested()
    }

    private fun handleLoadResult(loadResult: Deferred<NativeNormalAd>) {
        try {
            // A null result makes checkNotNull throw; that and any other exception in this block
            // fall through to the catch and become one LOAD_ERROR.
            val nativeAd = Preconditions.checkNotNull(loadResult.result)
            this.nativeNormalAd = nativeAd
            nativeAd.setAdErrorListener(this)
            nativeAd.setAdEventListener(this)

            NdaNativeNormalApi.prepare(
                nativeAdOptions,
                nativeAd,
                getClickHandler(),
                this
            )
        } catch (ex: Exception) {
            // RethrownException wrappers are stripped so the underlying exception decides the
            // sub-code and message.
            val ndaException =
                ExceptionUnwrapper.unwrapException(ex, RethrownException::class.java)

            // For example, a NativeAdResolveException keeps its own errorSubType, while any other
            // exception is reported with GFP_FAILED_TO_RESOLVE.
            val subErrorCode = if (ndaException is NativeAdResolveException) {
                ndaException.errorSubType
            } else {
                "GFP_FAILED_TO_RESOLVE"
            }

            adError(
                GfpError.invoke(
                    AdErrorCode.LOAD_ERROR,
                    subErrorCode,
                    ndaException.message,
                )
            )
        }
    }

    override fun onAdError(error: GfpError) {
        Logger.w(LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s", error.errorType.errorCode, error.errorSubCode, error.errorMessage)
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val adEventType = adEvent.type
        when (adEventType) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()
            AdEvent.AdEventType.AD_MUTED -> adMuted()
            AdEvent.AdEventType.PRIVACY_CLICKED -> privacyClicked()
            AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED -> lazyRenderMediaFailed()
            else -> {
                Logger.d(LOG_TAG, "Do not handle event: " + adEventType.name)
            }
        }
    }

    /**
     * A one-pixel impression is reported to the base class as a rendered impression.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    override fun hasAdditionalImpressionEvents() = true

    companion object {
        private const val LOG_TAG = "NdaNativeNormalAdapter"
    }
}
