/*
 * Adapts a rich-media markup banner to the banner adapter base class for the three NDA banner
 * render types. preRequestAd creates the markup ad from adInfo. doRequestAd registers this adapter
 * as its error and event listener and renders it, after which the ad's events are turned into base
 * class callbacks. The ad lives in one nullable field that destroy clears, so view and size
 * lookups return null before creation and after destruction.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdParam
import com.naver.gfpsdk.internal.AdSize
import ad.core.AdFormat
import ad.core.AdNetwork
import ad.core.EventReporter
import ad.display.AdDisplayConfig
import logging.Logger
import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.MarkupAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.RichMediaMarkupAd

@Provider(
    creativeType = [AdFormat.BANNER],
    renderType = [
        AdNetwork.NDA_BANNER,
        AdNetwork.NDA_BANNER_JS,
        AdNetwork.NDA_BANNER_JS_TAG,
    ]
)
internal class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.AdEventListener, AdErrorListener {

    private var bannerAd: RichMediaMarkupAd? = null

    override fun destroy() {
        super.destroy()
        // The base class is destroyed first, then the markup ad is released and the field cleared
        // so later calls see null.
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun preRequestAd() {
        super.preRequestAd()
        bannerAd = RichMediaMarkupAd.create(adInfo)
    }

    public override fun doRequestAd() {
        // Without a prior preRequestAd, or after destroy, the request returns without rendering or
        // reporting anything.
        val bannerAd = bannerAd ?: return
        bannerAd.setAdErrorListener(this)
        bannerAd.setAdEventListener(this)
        // The third option is true when the ad's render type occurs in the code of
        // NDA_BANNER_JS_TAG; the display is always inline.
        val configuration = MarkupAdRenderingOptions(
            getClickHandler(),
            AdDisplayConfig.INLINE,
            AdNetwork.NDA_BANNER_JS_TAG.code.contains(ad.renderType),
            layoutType,
            bannerAdOptions
        )
        bannerAd.renderWithOptions(context, configuration)
    }

    override fun onAdError(error: GfpError) {
        Logger.w(LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s", error.errorType.errorCode, error.errorSubCode, error.errorMessage)
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val event = adEvent
        val extras = event.extras
        when (event.type) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()
            AdEvent.AdEventType.MARKUP_AD_LOADED -> adLoaded()
            // An unload destroys this adapter, which nulls the markup ad so getAdView and
            // getAdSize return null afterwards.
            AdEvent.AdEventType.MARKUP_AD_UNLOADED -> destroy()
            AdEvent.AdEventType.MARKUP_AD_META_CHANGED -> adMetaChanged(extras)
            AdEvent.AdEventType.MARKUP_AD_RESIZED -> adSizeChanged()
            AdEvent.AdEventType.AD_MUTED -> adMuted()
            else -> Logger.d(LOG_TAG, "other ad event " + event.type.name)
        }
    }

    override fun getAdView(): View? {
        return bannerAd?.adView
    }

    override fun getAdSize(): AdSize? {
        return bannerAd?.adOptions
    }

    override fun adRenderedImpression(): Boolean {
        val result = super.adRenderedImpression()
        // The markup ad is paused only when the base class reports the rendered impression as
        // counted; the result is passed through unchanged.
        if (result) {
            bannerAd?.pause()
        }
        return result
    }

    override fun adViewableImpression(): Boolean {
        val result = super.adViewableImpression()
        // Likewise, only a counted viewable impression resumes the markup ad.
        if (result) {
            bannerAd?.resume()
        }
        return result
    }

    companion object {
        private const val LOG_TAG = "NdaBannerAdapter"
    }

}
