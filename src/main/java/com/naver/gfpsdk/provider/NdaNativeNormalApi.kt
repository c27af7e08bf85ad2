/*
 * Exposes a resolved NativeNormalAd through the NativeAdApi interface. Text and label-option
 * getters look up label resources by fixed asset names, and the image getters look up image
 * resources. Each of these returns null when the resource is absent. Ad choices data and muting
 * work only when custom ad choices are enabled in the options. Instances come only from prepare,
 * which passes the new instance to onPrepared or reports a no-fill error. Each instance creates
 * one tracker, bound to the same ad and click handler, and getTracker returns it.
 */
package com.naver.gfpsdk.provider

import androidx.annotation.Keep

import logging.Logger

import common.ClickHandler
import common.Validate

import com.naver.gfpsdk.GfpError

import api.AdChoicesData
import api.AdMuteFeedback
import api.ErrorReason
import app.video.ads.ErrorType
import ad.media.MarkupValue.Image
import api.LabelOption
import api.MediaData
import ad.config.NativeAdOptions

import kotlin.jvm.JvmStatic

import model.RenderType

import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd

import adapter.NativeAdApi
import adapter.NativeAdTracker
import adapter.NativeApiCallback

@Keep
internal class NdaNativeNormalApi
    private constructor(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeApiCallback
) : NativeAdApi(nativeAdOptions, callback) {
    // Built once per instance, so every trackView and untrackView call goes to the same ad this
    // API exposes.
    private val tracker = NdaNativeNormalAdTracker(nativeAdOptions, nativeNormalAd, clickHandler)

    override fun getMediaData(): MediaData? {
        return nativeNormalAd.mediaData
    }


    override fun getMediaAltText(): String? {
        return nativeNormalAd.mediaAltText
    }

    override fun getTitle(): String? {
        return getAssetText("title")
    }

    override fun getCallToAction(): String? {
        return getAssetText("call_to_action")
    }

    override fun getCallToActionWithOption(): LabelOption? {
        return getAssetWithOption("call_to_action")
    }

    override fun getBody(): String? {
        return getAssetText("body")
    }

    override fun getIcon(): Image? {
        return getAsset("icon")
    }

    override fun getIconAltText(): String? = nativeNormalAd.iconAltText

    override fun getSocialContext(): String? {
        return getAssetText("social_context")
    }

    override fun getAdvertiserName(): String? {
        return getAssetText("advertiser")
    }

    override fun getNotice(): String? {
        return getAssetText("notice")
    }

    override fun getImage(): Image? {
        return getAsset("main_image")
    }

    override fun getAdChoicesData(): AdChoicesData? {
        // When the option is off, a warning is logged and null is returned even if the ad has ad
        // choices data.
        return if (nativeAdOptions.isCustomAdChoicesEnabled) {
            nativeNormalAd.adChoicesData
        } else {
            Logger.w(LOG_TAG, "Custom ad choices is not enabled.")
            return null
        }
    }

    override fun muteAd(feedback: AdMuteFeedback) {
        if (nativeAdOptions.isCustomAdChoicesEnabled) {
            // Under the same gate, the feedback is dropped with only a warning when custom ad
            // choices are disabled.
            nativeNormalAd.mute(feedback)
        } else {
            Logger.w(LOG_TAG, "Custom ad choices is not enabled.")
        }
    }

    override fun isCustomAdChoicesEnabled(): Boolean = nativeAdOptions.isCustomAdChoicesEnabled

    override fun isAdInvalidated(): Boolean = nativeNormalAd.isAdInvalidated

    // Looks up any label name directly; for example, getExtraText("notice") returns the same as
    // getNotice.
    override fun getExtraText(assetName: String): String? {
        return getAssetText(assetName)
    }

    override fun getTracker(): NativeAdTracker {
        return tracker
    }

    override fun getRenderType(): RenderType {
        return RenderType.NDA_NATIVE_NORMAL
    }

    // Null when the ad has no image resource under that name.
    private fun getAsset(assetName: String): Image? {
        return nativeNormalAd.getImageResource(assetName)?.image
    }

    private fun getAssetWithOption(assetName: String): LabelOption? {
        return nativeNormalAd.getLabelResource(assetName)?.labelOption
    }

    private fun getAssetText(assetName: String): String? {
        return nativeNormalAd.getLabelResource(assetName)?.text
    }

    companion object {
        private const val LOG_TAG = "NdaNativeNormalApi"

        /**
         * A null nativeNormalAd is passed to checkNotNull with the message "NdaNativeAd is null.".
         * Any exception from that check, from construction or from onPrepared itself is caught. It
         * is then reported through onApiError as LOAD_NO_FILL_ERROR with sub code GFP_NO_FILL,
         * reason NO_FILL and the exception's message.
         */
        @Keep
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeNormalAd: NativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeApiCallback,
        ) {
            try {
                NdaNativeNormalApi(
                    nativeAdOptions,
                    Validate.checkNotNull(nativeNormalAd, "NdaNativeAd is null."),
                    clickHandler, callback
                ).run {
                    callback.onPrepared(this)
                }
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError.invoke(
                        ErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        e.message,
                        ErrorReason.NO_FILL
                    )
                )
            }
        }
    }
}
