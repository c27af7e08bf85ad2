/*
 * Exposes a loaded NDA simple native ad through the mediation NativeSimpleApi. prepare builds an
 * instance and hands it to the callback, or reports no-fill if building fails. The image, alt
 * text, media data and invalidation properties query the ad on every access instead of caching.
 * The tracker wraps the same ad and click handler for view tracking.
 */
package com.naver.gfpsdk.provider

import util.Validate
import app.concurrent.ClickHandler

import com.naver.gfpsdk.GfpError

import ad.media.MarkupValue.Image
import app.video.ads.ErrorType
import core.MediaData
import core.NativeSimpleAdOptions
import core.ErrorStatType

import nda.NativeSimpleAd

import mediation.NativeSimpleApiCallback
import mediation.NativeSimpleApi

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    private val nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApiCallback,
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {

    /**
     * Created once per instance and shares the ad and click handler passed to prepare.
     */
    override val tracker = NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)

    override val image: Image?
        get() = nativeSimpleAd.findImageAsset("main_image")?.image()

    override val mediaAltText: String
        get() = nativeSimpleAd.mediaAltText()

    override val mediaData: MediaData?
        get() = nativeSimpleAd.mediaData()

    override val isAdInvalidated: Boolean
        get() = nativeSimpleAd.isInvalidated()

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: NativeSimpleAdOptions,
            nativeSimpleAd: NativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApiCallback,
        ) {
            // Any exception thrown while building the instance, or thrown by onPrepared itself, is
            // caught and reported through onApiError as a no-fill error.
            try {
                callback.onPrepared(
                    NdaNativeSimpleApi(
                        nativeSimpleAdOptions = nativeSimpleAdOptions,
                        nativeSimpleAd = Validate.checkNotNull(nativeSimpleAd, "NdaNativeSimpleAd is null."),
                        clickHandler = clickHandler,
                        callback = callback,
                    )
                )
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError(
                        ErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        e.message,
                        ErrorStatType.NO_FILL,
                    )
                )
            }
        }
    }
}
