/*
 * Adapts a native normal creative. doRequestAd starts creating a NativeNormalAd through its
 * factory, registers a callback on the result, and reports adRequested without waiting for that
 * callback. When the callback runs, it stores the resolved ad and registers this adapter as its
 * listener. It then calls NdaNativeNormalApi.prepare with this adapter as the callback. Any
 * failure inside the callback becomes a load error. Only click and mute events are forwarded, and
 * destroy releases the ad.
 */
package com.naver.gfpsdk.provider

import logging.Logger

import deferred.DeferredException
import deferred.addCallback

import tasks.Task

import common.ExceptionUtils
import common.Validate

import android.content.Context
import android.os.Bundle

import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdInfo

import api.AdRequestOptions
import app.video.ads.ErrorType

import model.AdEventReporter
import model.CreativeType
import model.RenderType

import core.AdErrorListener
import core.AdEvent
import core.AdEventListener
import core.AdEventType
import core.DefaultAdEvent
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd

import adapter.NativeAdapter
import adapter.ProviderOption

@ProviderOption(creativeType = [CreativeType.NATIVE], renderType = [RenderType.NDA_NATIVE_NORMAL])
internal class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdRequestOptions,
    ad: AdInfo,
    eventReporter: AdEventReporter,
    extraParameters: Bundle
) : NativeAdapter(context, adParam, ad, eventReporter, extraParameters), AdEventListener, AdErrorListener {

    /**
     * Null until the creation callback succeeds, and again after destroy.
     */
    private var nativeNormalAd: NativeNormalAd? = null

    override fun doRequestAd() {
        loadNativeAd()
    }

    private fun loadNativeAd() {
        addCallback(
            NativeNormalAd.DEFAULT_FACTORY.create(context, adInfo, nativeAdOptions, autoPlayConfig),
            {
                try {
                    // Any exception here, including from the Task cast or checkNotNull, skips the
                    // remaining setup and goes to the catch below.
                    val nativeNormalAd = Validate.checkNotNull((it as Task<*>).result) as NativeNormalAd
                    this.nativeNormalAd = nativeNormalAd
                    nativeNormalAd.setAdErrorListener(this)
                    nativeNormalAd.setAdEventListener(this)

                    NdaNativeNormalApi.prepare(
                        nativeAdOptions,
                        nativeNormalAd,
                        clickHandler,
                        this
                    )
                } catch (e: Exception) {
                    // The exception is passed through unwrapException with DeferredException
                    // before its message becomes the text of a LOAD_ERROR with sub code
                    // GFP_FAILED_TO_RESOLVE.
                    val throwable = ExceptionUtils.unwrapException(e, DeferredException::class.java)
                    adError(
                        GfpError.invoke(ErrorType.LOAD_ERROR, "GFP_FAILED_TO_RESOLVE", throwable.message)
                    )
                }
            }
        )

        // adRequested is called right after the callback is registered, not from inside it.
        adRequested()
    }

    /**
     * A 1-pixel impression also counts as the rendered impression for this adapter.
     */
    override fun onImpress1px() {
        super.onImpress1px()

        adRenderedImpression()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // Only click and mute reach the base class; every other event type is ignored.
        when ((adEvent as DefaultAdEvent).type) {
            AdEventType.AD_CLICKED -> {
                Logger.d(LOG_TAG, "adClicked")
                adClicked()
            }
            AdEventType.AD_MUTED -> {
                Logger.d(LOG_TAG, "adMuted")
                adMuted()
            }
            else -> {
            }
        }
    }

    override fun onAdError(error: GfpError) {
        Logger.e(
            LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode, error.errorSubCode, error.errorMessage
        )
        adError(error)
    }

    /**
     * The base teardown runs first, then the ad is destroyed and dropped.
     */
    override fun destroy() {
        super.destroy()

        nativeNormalAd?.destroy()
        nativeNormalAd = null
    }

    private companion object {
        const val LOG_TAG = "NdaNativeNormalAdapter"
    }
}
