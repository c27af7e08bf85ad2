/*
 * Adapts a banner creative with any of the three listed render types. preRequestAd builds a
 * BannerAd from the ad info. doRequestAd then registers this adapter as that ad's error and event
 * listener and renders it. The ad's callbacks then drive the base-class lifecycle calls. View and
 * size are read straight from the BannerAd, impressions are passed on to it only when the base
 * class accepts them, and destroy releases it. preRequestAd must run before doRequestAd, because
 * doRequestAd silently does nothing while no BannerAd exists.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View

import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdInfo

import display.AdDisplayMode

import api.AdRequestOptions
import com.naver.gfpsdk.internal.AdSize

import logging.Logger

import model.AdEventReporter
import model.CreativeType
import model.RenderType

import core.AdErrorListener
import core.AdEvent
import core.AdEventListener
import core.AdEventType
import ad.config.BannerAd
import core.BannerRenderOptions
import core.DefaultAdEvent

import adapter.CreativeAdapter
import adapter.ProviderOption

@ProviderOption(
    creativeType = [CreativeType.BANNER],
    renderType = [RenderType.NDA_BANNER, RenderType.NDA_BANNER_JS, RenderType.NDA_BANNER_JS_TAG]
)
internal class NdaBannerAdapter(
    context: Context,
    adParam: AdRequestOptions,
    ad: AdInfo,
    eventReporter: AdEventReporter,
    extraParameter: Bundle
) : CreativeAdapter(context, adParam, ad, eventReporter, extraParameter), AdEventListener, AdErrorListener {
    /**
     * Set in preRequestAd and cleared in destroy; while null, the view, size and impression calls
     * have nothing to act on.
     */
    private var bannerAd: BannerAd? = null

    override fun preRequestAd() {
        super.preRequestAd()
        bannerAd = BannerAd.DEFAULT_FACTORY.create(adInfo)
    }

    override fun doRequestAd() {
        // With no BannerAd, because preRequestAd has not run or destroy already has, the request
        // ends here and no error is reported.
        val bannerAd = bannerAd ?: return

        // Both listeners are attached before render, so any error or event emitted while rendering
        // is delivered to this adapter.
        bannerAd.setAdErrorListener(this)
        bannerAd.setAdEventListener(this)

        // The third option is true only when the ad's renderType equals the NDA_BANNER_JS_TAG key;
        // NDA_BANNER and NDA_BANNER_JS give false.
        bannerAd.render(
            context, BannerRenderOptions(
                clickHandler,
                AdDisplayMode.INLINE,
                RenderType.NDA_BANNER_JS_TAG.key.equals(ad.renderType),
                layoutType,
                bannerAdOptions
            )
        )
    }

    /**
     * Null before preRequestAd and after destroy.
     */
    override fun getAdView(): View? {
        return bannerAd?.adView
    }

    override fun getAdSize(): AdSize? {
        return bannerAd?.adSize
    }

    /**
     * The error is logged with its code, sub code and message, then handed unchanged to the base
     * adError.
     */
    override fun onAdError(error: GfpError) {
        Logger.e(
            LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode, error.errorSubCode, error.errorMessage
        )
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // Every event is cast to DefaultAdEvent, so another AdEvent implementation would throw
        // here; the extras are used only for the meta-change case.
        val map = (adEvent as DefaultAdEvent).extras

        when (adEvent.type) {
            AdEventType.MARKUP_AD_LOADED -> {
                Logger.d(LOG_TAG, "adLoaded")
                adLoaded()
            }
            AdEventType.MARKUP_AD_RESIZED -> {
                Logger.d(LOG_TAG, "adResized")
                adSizeChanged()
            }
            AdEventType.AD_CLICKED -> {
                Logger.d(LOG_TAG, "adClicked")
                adClicked()
            }
            AdEventType.AD_MUTED -> {
                Logger.d(LOG_TAG, "adMuted")
                adMuted()
            }
            AdEventType.MARKUP_AD_META_CHANGED -> {
                Logger.d(LOG_TAG, "adMetaChanged")
                adMetaChanged(map)
            }
            // An unloaded markup ends this adapter: destroy runs the base teardown and also
            // destroys and drops the BannerAd.
            AdEventType.MARKUP_AD_UNLOADED -> {
                Logger.d(LOG_TAG, "adUnloaded")
                destroy()
            }
            else -> Logger.d(LOG_TAG, "other ad event ${adEvent.type.name}")
        }
    }

    override fun adRenderedImpression(): Boolean {
        // The BannerAd is notified only when the base class reports true, and that same result is
        // returned; the viewable variant below works the same way.
        if (super.adRenderedImpression()) {
            bannerAd?.notifyRenderedImpression()
            return true
        }

        return false
    }

    override fun adViewableImpression(): Boolean {
        if (super.adViewableImpression()) {
            bannerAd?.notifyViewableImpression()
            return true
        }

        return false
    }

    /**
     * The base teardown runs first; nulling bannerAd afterwards makes later getAdView and
     * getAdSize return null and makes doRequestAd return early.
     */
    override fun destroy() {
        super.destroy()

        bannerAd?.destroy()
        bannerAd = null
    }

    private companion object {
        const val LOG_TAG = "NdaBannerAdapter"
    }
}
