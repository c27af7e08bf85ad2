/*
 * Exposes a loaded native normal ad through the NativeNormalApi surface. Only prepare creates
 * instances. It passes a new API object to the callback's onPrepared or, if the ad is null or
 * anything in that step throws, reports a no-fill error through onApiError. Text, badge style and
 * image assets are looked up by fixed string keys on the ad's label and image resources, returning
 * null when a resource is missing. AdChoices data and mute feedback are served only when custom
 * AdChoices is enabled in the options.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdChoicesData
import ad.config.AdErrorCode
import ad.config.BackgroundColorProvider
import ad.config.BadgeStyle
import ad.config.ErrorLevel
import ad.config.MuteReason
import ad.config.NativeAdOptions
import ad.config.NativeImage
import ad.config.NativeMediaData
import ad.core.AdNetwork
import logging.Logger
import app.concurrent.ClickHandler
import app.concurrent.Preconditions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.ThemedBackgroundColorProvider

internal class NdaNativeNormalApi private constructor(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {
    /**
     * The tracker shares this ad and click handler, so views tracked through the base class are
     * rendered by the same ad.
     */
    override val tracker = NdaNativeNormalAdTracker(
        nativeAdOptions,
        nativeNormalAd,
        clickHandler
    )

    internal companion object {
        private const val LOG_TAG = "NdaNativeNormalApi"

        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeNormalAd: NativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeNormalApi.Callback
        ) {
            try {
                // A null ad throws here with this message, which the catch forwards as the no-fill
                // error's message.
                val nd = Preconditions.checkNotNull(nativeNormalAd, "NdaNativeAd is null.")
                callback.onPrepared(
                    NdaNativeNormalApi(nativeAdOptions, nd, clickHandler, callback)
                )
            } catch (ex: Exception) {
                // Any exception in the try, including one from building the API or from onPrepared
                // itself, is reported as a no-fill error.
                callback.onApiError(
                    GfpError.invoke(
                        AdErrorCode.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        ex.message,
                        ErrorLevel.NO_FILL,
                    )
                )
            }
        }
    }

    /**
     * Each find helper returns null as soon as the resource for the id is absent; for example,
     * with no "icon" image resource, icon is null.
     */
    private fun findImage(imageId: String): NativeImage? {
        val imageResource = nativeNormalAd.findImageResource(imageId)
        return (imageResource ?: return null).imageView
    }

    private fun findTextOption(textId: String): BadgeStyle? {
        val labelResource = nativeNormalAd.findLabelResource(textId)
        return (labelResource ?: return null).toResource()
    }

    private fun findText(textId: String): String? {
        val labelResource = nativeNormalAd.findLabelResource(textId)
        return (labelResource ?: return null).textContent
    }

    override fun getExtraImage(key: String): NativeImage? = findImage(key)

    override fun getExtraText(key: String): String? = findText(key)

    override fun getExtraTextWithOption(key: String): BadgeStyle? = findTextOption(key)

    /**
     * Read from the ad on each access, not cached.
     */
    override val isAdInvalidated: Boolean
        get() = nativeNormalAd.adInvalidated

    /**
     * The plain text getter and its WithOption twin read the same label key, so both depend on one
     * label resource.
     */
    override val advertiserName: String?
        get() = findText("advertiser");

    override val advertiserNameWithOption: BadgeStyle?
        get() = findTextOption("advertiser");

    /**
     * A new provider is built on each read from the option theme and the ad's style.
     */
    override val adStyleOption: BackgroundColorProvider
        get() = ThemedBackgroundColorProvider(nativeAdOptions.theme, nativeNormalAd.style)

    override val body: String?
        get() = findText("body");

    override val bodyWithOption: BadgeStyle?
        get() = findTextOption("body");

    override val callToAction: String?
        get() = findText("call_to_action");

    override val callToActionWithOption: BadgeStyle?
        get() = findTextOption("call_to_action");

    override val isCustomAdChoicesEnabled: Boolean
        get() = nativeAdOptions.isCustomAdChoicesEnabled

    override val mediaData: NativeMediaData?
        get() = nativeNormalAd.mediaData

    override val mediaAltText: String?
        get() = nativeNormalAd.mediaAltText

    override val adChoicesData: AdChoicesData?
        get() {
            // When custom AdChoices is off, this logs a warning and returns null instead of the
            // ad's data.
            return if (nativeAdOptions.isCustomAdChoicesEnabled) {
                nativeNormalAd.adChoicesData
            } else {
                Logger.w(LOG_TAG, "Custom ad choices is not enabled.")
                null
            }
        }

    override val icon: NativeImage?
        get() = findImage("icon");

    override val iconAltText: String?
        get() = nativeNormalAd.iconAltText

    override val image: NativeImage?
        get() = findImage("main_image");

    override val notice: String?
        get() = findText("notice");

    override val noticeWithOption: BadgeStyle?
        get() = findTextOption("notice");

    override val renderType: AdNetwork
        get() = AdNetwork.NDA_NATIVE_NORMAL

    override val socialContext: String?
        get() = findText("social_context");

    override val socialContextWithOption: BadgeStyle?
        get() = findTextOption("social_context");

    override val title: String?
        get() = findText("title");

    override val titleWithOption: BadgeStyle?
        get() = findTextOption("title");

    override fun muteAd(feedback: MuteReason) {
        // Feedback reaches the ad only when custom AdChoices is enabled; otherwise it is logged
        // and dropped.
        if (nativeAdOptions.isCustomAdChoicesEnabled) {
            nativeNormalAd.applyFeedback(feedback)
        } else {
            Logger.w(LOG_TAG, "Custom ad choices is not enabled.")
        }
    }
}
