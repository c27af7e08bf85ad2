/*
 * Builds a native simple ad on a background task from ad info and caller options. resolveAdAsync
 * derives a theme and native data, then calls resolveAd to load the content. createRenderer picks
 * a content renderer, createMediaExtensionAd tries optional rich media, and a
 * NativeSimpleAdBackgroundRenderer wraps it all. resolveAd must run before createRenderer, because
 * the renderer takes its resolved ad and, on the template path, its normal ad. A local
 * resolveResult tracks the premium outcome and travels with any NativeAdResolveException.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.internal.video.AdComponent
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.MediaLoadConfig
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.VideoAdsRequestFactory
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import ad.config.NativeAdOptions
import ad.config.NativeSimpleAdOptions
import ad.core.AdLayoutConfig
import ad.core.NativeAdType
import app.deferred.Deferred
import deferred.await
import deferred.callInBackground
import logging.Logger
import transform.ImageTransform
import app.concurrent.checkNotNull

internal class NativeSimpleAd(
    resolvedAd: NdaResolvedAd,
    resolveResult: NativeAdResolveResult,
    expireTimeMillis: Long,
    mediaAltText: String?,
    renderer: NativeSimpleAdBackgroundRenderer
) : NdaNativeAd<NativeSimpleAdRenderingOptions>(
    resolvedAd = resolvedAd,
    resolveResult = resolveResult,
    expireTimeMillis = expireTimeMillis,
    mediaAltText = mediaAltText,
    renderer = renderer
) {
    companion object {
        const val TAG = "NativeSimpleAd"

        /**
         * Load config used only by the banner-image branch of resolveAd, with image transformation
         * turned off.
         */
        private val defaultConfig = MediaLoadConfig(
            version = 2.0,
            extraKeys = ImageTransform.Options(enabled = false)
        )

        /**
         * Runs the whole build inside callInBackground and yields the new NativeSimpleAd through
         * the returned Deferred; any Exception inside is rethrown wrapped with the resolve result
         * reached so far.
         */
        fun resolveAdAsync(
            context: Context,
            adInfo: AdInfo,
            nativeSimpleAdOptions: NativeSimpleAdOptions,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam
        ): Deferred = callInBackground {
            // Stays NOT_PREMIUM when there is no media extension, becomes PREMIUM_BUT_FAILED if
            // building one throws, and becomes PREMIUM if it yields a view. A failure in the
            // theme, data, resolveAd or createRenderer steps is therefore reported as NOT_PREMIUM.
            var resolveResult = NativeAdResolveResult.NOT_PREMIUM
            try {

                val theme = NdaAdUtils.getNativeSimpleTheme(nativeSimpleAdOptions)

                val nativeData = NdaNativeAd.getNativeData(adInfo)

                val nativeAdOptions = NativeAdOptions.Builder()
                    .setTheme(theme)
                    .setHasMediaView(true)
                    .build()

                val (resolvedAd, nativeNormalAd) = resolveAd(
                    context,
                    adInfo,
                    autoPlayConfig,
                    videoAdCommonParam,
                    nativeData,
                    nativeAdOptions
                )

                val renderer = createRenderer(adInfo, resolvedAd, nativeNormalAd, nativeAdOptions)

                // runCatching keeps a broken media extension from failing the ad: the error is
                // logged, the result is downgraded, and the ad is built with a null extension.
                val mediaExtensionAd = runCatching {
                    createMediaExtensionAd(nativeData.media?.mediaExtension, videoAdCommonParam)
                }.onFailure {
                    Logger.w(TAG, it.message ?: "Failed to resolve MediaExtensionAd.")
                    resolveResult = NativeAdResolveResult.PREMIUM_BUT_FAILED
                }.getOrNull()

                if (mediaExtensionAd != null) {
                    resolveResult = NativeAdResolveResult.PREMIUM
                }

                val adComponent = NativeSimpleAdComponent(nativeData.ext, theme, resolveResult)

                // Ad choices link data is created only for non-template renderers; the template
                // case passes null.
                val adChoicesData =
                    if (renderer !is NativeSimpleTemplateRenderer)
                        NdaNativeAd.createLinkAction(adInfo, context)
                    else null

                NativeSimpleAd(
                    resolvedAd = resolvedAd,
                    resolveResult = resolveResult,
                    expireTimeMillis = adInfo.expireTimeMillis,
                    mediaAltText = NdaNativeAd.getMediaAltText(nativeData),
                    renderer = NativeSimpleAdBackgroundRenderer(
                        resolvedAd = resolvedAd,
                        adChoicesData = adChoicesData,
                        theme = theme,
                        contentRenderer = renderer,
                        mediaExtensionAd = mediaExtensionAd,
                        adComponent = adComponent
                    )
                )
            } catch (e: Exception) {
                // Only Exception is caught, so a thrown Error escapes unwrapped.
                throw NativeAdResolveException(resolveResult, e)
            }
        }

        /**
         * Loads content by style. BANNER_IMAGE goes through loadMediaAd with defaultConfig and an
         * autoplaying, muted request, and the result is cast to NdaResolvedAd. Any other style
         * loads a NativeNormalAd and takes its resolvedAd, so the pair's second element is null
         * only on the banner path.
         */
        fun resolveAd(
            context: Context,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam,
            nativeData: NativeData,
            nativeAdOptions: NativeAdOptions
        ): Pair<NdaResolvedAd, NativeNormalAd?> {
            val nativeNormalAd: NativeNormalAd?
            val resolvedAd = if (NdaNativeAd.getAdStyleType(adInfo) == NativeAdType.BANNER_IMAGE) {
                nativeNormalAd = null
                await(
                    NdaNativeAd.loadMediaAd(
                        data = nativeData,
                        config = defaultConfig,
                        adsRequest = VideoAdsRequestFactory(
                            autoPlay = true, muted = true, commonParam = videoAdCommonParam
                        )
                    )
                ) as NdaResolvedAd
            } else {
                nativeNormalAd = await(
                    NativeNormalAd.loadVideoAd(
                        context = context,
                        adInfo = adInfo,
                        options = nativeAdOptions,
                        autoPlayConfig = autoPlayConfig,
                        commonParam = videoAdCommonParam
                    )
                )

                // Null when loadVideoAd yields no ad or the ad has no resolved data; that null
                // then reaches checkNotNull below.
                nativeNormalAd?.resolvedAd
            }

            return Pair(checkNotNull(resolvedAd), nativeNormalAd)
        }

        /**
         * Returns null when the extension is missing or has no assets, so the else branch only
         * ever sees a non-null mediaExtension and the !! cannot throw there. Exceptions from
         * RichMediaAdView.create reach the runCatching in resolveAdAsync.
         */
        fun createMediaExtensionAd(
            mediaExtension: AdComponent.MediaExtension?,
            videoAdCommonParam: VideoAdCommonParam
        ): RichMediaAdView<out ImageHolder>? = if (mediaExtension?.assets.isNullOrEmpty()) {
            null
        } else {
            RichMediaAdView.create(
                data = mediaExtension!!,
                videoAdsRequestFactory = videoAdCommonParam
            )
        }

        /**
         * Example: a BANNER_IMAGE style gets a NativeImageSlot with a center-crop aspect-ratio
         * view, whatever the layout. Another style with layout SLIDE_HORIZONTAL_1 gets
         * NativeSimpleSlotsRenderer, and any other layout gets NativeSimpleTemplateRenderer.
         */
        fun createRenderer(
            adInfo: AdInfo,
            resolvedAd: NdaResolvedAd,
            nativeNormalAd: NativeNormalAd?,
            nativeAdOptions: NativeAdOptions
        ): MediaRenderer {

            val nativeAdType = NdaNativeAd.getAdStyleType(adInfo)
            val adStyleSlots = NdaNativeAd.getAdStyleSource(adInfo)
            val type = AdLayoutConfig.Companion.fromType(adStyleSlots?.getType())

            return if (nativeAdType === NativeAdType.BANNER_IMAGE) {
                NativeImageSlot(
                    adAsset = resolvedAd,
                    factory = CenterCropAspectRatioImageView.AspectRatioImageViewFactory()
                )
            } else if (type !== AdLayoutConfig.SLIDE_HORIZONTAL_1) {
                // The template path needs a visual key that VisualKey.parse accepts and a non-null
                // normal ad, which resolveAd returns only for non-banner styles; each goes through
                // checkNotNull with its own message.
                val commonStyle = NdaNativeAd.getAdStyle(adInfo)
                val visualKey = commonStyle?.getStyleKeyValue()
                NativeSimpleTemplateRenderer(
                    resolvedAd = resolvedAd,
                    visualKey = checkNotNull(VisualKey.parse(visualKey), "Invalid visual key: $visualKey"),
                    nativeAdOptions = nativeAdOptions,
                    nativeNormalAd = checkNotNull(
                        nativeNormalAd,
                        "Can't initiate NativeSimpleTemplateRenderer due to nullable NativeAd"
                    )
                )
            } else {
                NativeSimpleSlotsRenderer(
                    data = resolvedAd,
                    nativeAdOptions = nativeAdOptions,
                    slotType = type,
                    slotViewFactory = SmartChannelSlotsView.Factory()
                )
            }
        }
    }
}
