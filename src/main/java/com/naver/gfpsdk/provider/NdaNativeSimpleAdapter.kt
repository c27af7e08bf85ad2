/*
 * Adapts the NDA simple native ad to the mediation adapter base. A request starts an asynchronous
 * load. The load result either stores the ad, registers this adapter as its event and status
 * listener and prepares an NdaNativeSimpleApi with this adapter as callback, or reports a load
 * error. After loading, the adapter relays NDA errors, clicks and mutes to the base class, and
 * destroy releases the stored ad. The load callback and destroy share the nativeSimpleAd field.
 */
package com.naver.gfpsdk.provider

import logging.Logger

import deferred.DeferredException
import deferred.Deferreds
import deferred.Deferred

import deferredimpl.CompletedDeferred

import util.ExceptionUtils
import util.Validate

import android.content.Context
import android.os.Bundle

import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdItem

import app.video.ads.ErrorType
import ad.config.AdParam

import model.CreativeType
import model.RenderType
import model.EventReporter

import nda.TypedAdEvent
import nda.NativeSimpleAd
import nda.AdEventListener
import nda.AdStatusListener
import nda.AdEventType
import nda.AdLoadException
import nda.AdEvent

import mediation.AdapterInfo
import mediation.NativeSimpleAdAdapter

/**
 * NDA simple type native ad adapter.
 * This class communicates with NDA SDK
 */
@AdapterInfo(
    creativeType = CreativeType.NATIVE,
    renderType = RenderType.NDA_NATIVE_SIMPLE,
)
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdItem,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) : NativeSimpleAdAdapter(
    context = context,
    adParam = adParam,
    ad = ad,
    eventReporter = eventReporter,
    extraParameters = extraParameters,
), AdStatusListener, AdEventListener {

    /**
     * Null until a load result is stored, and null again after destroy.
     */
    private var nativeSimpleAd: NativeSimpleAd? = null

    override fun doRequestAd() {
        loadAd()
    }

    /**
     * The base class is torn down first. Then the ad is destroyed and dropped, so a second destroy
     * finds nothing to release.
     */
    override fun destroy() {
        super.destroy()

        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    fun loadAd() {
        // adRequested is called once the callback is registered, not when the load result arrives.
        Deferreds.addCallback(
            NativeSimpleAd.load(
                context = context,
                gfpAdInfo = adInfo,
                options = nativeSimpleAdOptions,
            )
        ) { loadResult -> handleLoadResult(loadResult) }
        adRequested()
    }

    private fun handleLoadResult(loadResult: Deferred) {
        try {
            // A result that is not a CompletedDeferred throws here and is reported through the
            // catch block. The field is assigned before the listeners are set.
            val nativeSimpleAd =
                Validate.checkNotNull((loadResult as CompletedDeferred).result).also { nativeSimpleAd = it }
            nativeSimpleAd.setAdEventListener(this as AdEventListener)
            nativeSimpleAd.setAdStatusListener(this as AdStatusListener)
            responseInfo = nativeSimpleAd.responseInfo()
            // This adapter is passed as the callback that receives either the prepared API or its
            // error.
            NdaNativeSimpleApi.prepare(
                nativeSimpleAdOptions,
                nativeSimpleAd,
                clickHandler,
                this,
            )
        } catch (e: Exception) {
            // The exception is unwrapped from any DeferredException, so an AdLoadException from
            // NDA can still supply its response info. Other causes only contribute their message
            // to the LOAD_ERROR.
            val cause = ExceptionUtils.unwrapException(e, DeferredException::class.java)
            if (cause is AdLoadException) {
                responseInfo = cause.responseInfo()
            }
            adError(GfpError(ErrorType.LOAD_ERROR, "GFP_FAILED_TO_RESOLVE", cause.message))
        }
    }

    override fun onAdError(error: GfpError) {
        Logger.e(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage,
        )
        // The error is only logged here and is forwarded unchanged.
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // The cast throws for any AdEvent that is not a TypedAdEvent. Typed events other than
        // clicks and mutes are ignored.
        when ((adEvent as TypedAdEvent).type) {
            AdEventType.AD_CLICKED -> {
                Logger.d(LOG_TAG, "adClicked")
                adClicked()
            }

            AdEventType.AD_MUTED -> {
                Logger.d(LOG_TAG, "adMuted")
                adMuted()
            }

            else -> {
                // Do nothing.
            }
        }
    }

    companion object {
        private const val LOG_TAG = "NdaNativeSimpleAdapter"
    }
}
