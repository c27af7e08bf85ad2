/*
 * Exposes a resolved NativeSimpleAd through the NativeSimpleApi contract. The getters read media
 * data, alt text, the "main_image" image and the invalidation state straight from the ad. The
 * tracker is built once per instance and shares that ad and click handler. Instances are created
 * only by prepare, which delivers them through callback.onPrepared or reports a no-fill error
 * through onApiError.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdErrorCode
import ad.config.AdImageData
import ad.config.ErrorLevel
import ad.config.NativeSimpleAdOptions
import ad.config.NativeMediaData
import app.concurrent.ClickHandler
import app.concurrent.Preconditions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    private val nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback
) :
    NativeSimpleApi(nativeSimpleAdOptions, callback) {

    /**
     * Built at construction, so every trackView and untrackView call on this API drives the same
     * ad instance.
     */
    override val tracker = NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)

    override fun getMediaData(): NativeMediaData {
        return nativeSimpleAd.mediaData
    }

    override fun getMediaAltText(): String {
        return nativeSimpleAd.mediaAltText
    }

    override fun getImage(): AdImageData? {
        // Returns null when the ad has no image resource under "main_image".
        return nativeSimpleAd.getImageResource("main_image")?.imageView
    }

    override fun isAdInvalidated(): Boolean {
        return nativeSimpleAd.isInvalidated
    }

    companion object {
        /**
         * A null ad makes checkNotNull throw with its message, which becomes a no-fill error.
         * Because onPrepared runs inside the try, an exception thrown by the callback itself is
         * also reported through onApiError.
         */
        internal fun prepare(nativeSimpleAdOptions: NativeSimpleAdOptions, nativeSimpleAd: NativeSimpleAd?, clickHandler: ClickHandler, callback: NativeSimpleApi.Callback) {
            try {
                val resultItem: NativeSimpleAd = Preconditions.checkNotNull(
                    nativeSimpleAd,
                    "NdaNativeSimpleAd is null."
                )
                callback.onPrepared(
                    NdaNativeSimpleApi(
                        nativeSimpleAdOptions,
                        resultItem,
                        clickHandler,
                        callback
                    )
                )
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError.invoke(
                        AdErrorCode.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        e.message,
                        ErrorLevel.NO_FILL
                    )
                )
            }
        }
    }
}
