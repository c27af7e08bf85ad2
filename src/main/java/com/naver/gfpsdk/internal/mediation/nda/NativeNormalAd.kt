/*
 * Builds native normal ads from an ad response. resolveNativeNormalAd checks the style type,
 * validates an optional slots layout and turns it into Slot objects, loads the ad and blocks on
 * that load, then picks a media renderer and wraps everything in an NdaAdRenderer.
 * loadInBackground runs that resolution as a background task so the blocking wait stays off the
 * caller's thread. resolveTemplateAd builds an ad from an already resolved template with a fixed
 * image renderer, no link action and no expiry.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.NativeAdOptions
import ad.core.AdLayoutConfig
import ad.core.NativeAdType
import ad.core.Orientation
import ad.core.VideoOptions
import logging.Logger
import android.content.Context
import app.concurrent.Preconditions
import app.deferred.DeferredTasks
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.VideoAdsRequestFactory
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import com.naver.gfpsdk.mediation.nda.R
import java.util.concurrent.Callable

class NativeNormalAd(
    resolvedAd: NdaResolvedAd,
    resolveResult: NativeAdResolveResult,
    expireTimeMillis: Long,
    mediaAltText: String?,
    val iconAltText: String?,
    renderer: NdaAdRenderer,
    val styleInNativeData: Style?
) : NdaNativeAd<NativeNormalAdRenderingOptions>(
    resolvedAd, resolveResult, expireTimeMillis, mediaAltText, renderer
) {
    /**
     * Keeps the renderer that is also handed to the base class.
     */
    private val nativeNormalAdRenderer: NdaAdRenderer = renderer

    companion object NativeNormalAdFactory {

        const val TAG = "NativeNormalAd"

        /**
         * Writes the creative id into the options' shared tracking info before returning the same
         * object, so the id from the latest call stays in the options.
         */
        fun getVideoOptions(adInfo: AdInfo, nativeAdOptions: NativeAdOptions): VideoOptions {
            nativeAdOptions.videoOptions.qoeTrackingInfo?.creativeId = adInfo.creativeId
            return nativeAdOptions.videoOptions
        }

        // Picks the media renderer for the slots layout; without slots, falls back from video to image.
        fun createRenderer(
            slotsType: AdLayoutConfig?,
            resolvedAd: NdaResolvedAd,
            nativeAdOptions: NativeAdOptions,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig
        ): MediaRenderer? {
            val orientation = slotsType?.layout?.orientation
            // Horizontal-line layouts get the two-part renderer, any other non-null slots config
            // gets SlotsRenderer, and no slots config tries video then image; a failed constructor
            // is logged and yields null.
            return if (orientation == Orientation.HORIZONTAL_LINE) {
                runCatching<MediaRenderer> {
                    VerticalTwoPartMediaRenderer(adInfo, resolvedAd, nativeAdOptions, autoPlayConfig, slotsType)
                }.onFailure {
                    Logger.d(TAG, "Failed to create VerticalTwoPartMediaRenderer(" + it.message)
                }.getOrNull()
            } else if (slotsType != null) {
                runCatching<MediaRenderer> {
                    SlotsRenderer(resolvedAd, nativeAdOptions, slotsType)
                }.onFailure {
                    Logger.d(TAG, "Failed to create SlotsRenderer(" + it.message)
                }.getOrNull()
            } else {
                runCatching<MediaRenderer> {
                    OutStreamVideoRenderer(resolvedAd, getVideoOptions(adInfo, nativeAdOptions), autoPlayConfig)
                }.onFailure {
                    Logger.d(TAG, "Failed to create OutStreamVideoRenderer(" + it.message)
                }.getOrElse {
                    // Reached only when the video renderer's constructor threw.
                    runCatching<MediaRenderer> {
                        NativeImageSlot(resolvedAd, ImageFactory.AspectRatioImageFactory())
                    }.onFailure { e ->
                        Logger.d(TAG, "Failed to create ImageRenderer(" + e.message)
                    }.getOrNull()
                }
            }
        }

        @JvmStatic
        fun loadInBackground(
            context: Context,
            adInfo: AdInfo,
            nativeAdOptions: NativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam
        ) = DeferredTasks.callInBackground(
            Callable {
                // Runs the whole resolution, including its blocking await, on the background task;
                // exceptions end up in the returned task.
                resolveNativeNormalAd(
                    adInfo, videoAdCommonParam, nativeAdOptions, autoPlayConfig, context
                )
            }
        )

        fun resolveNativeNormalAd(
            adInfo: AdInfo,
            videoAdCommonParam: VideoAdCommonParam,
            nativeAdOptions: NativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            context: Context
        ): NativeNormalAd {
            val adStyleType = getAdStyleType(adInfo)
            // Any style type other than banner or feed native stops resolution here.
            Preconditions.checkState(
                NativeAdType.BANNER_NATIVE == adStyleType
                        || NativeAdType.FEED_NATIVE == adStyleType,
                "Not supported ad style type. $adStyleType."
            )

            val adStyleSlots = getAdStyleSource(adInfo)
            val typeInSlots = adStyleSlots?.type
            var slotsType: AdLayoutConfig? = null
            // Slots are validated only when the style source names a type.
            if (typeInSlots != null) {
                // A null from fromType or from the validator raises NullPointerException and is
                // reported as an unsupported type; a false result from the validator raises
                // IllegalStateException and is reported as an invalid response.
                try {
                    slotsType = Preconditions.checkNotNull(
                        AdLayoutConfig.fromType(
                            typeInSlots,
                            adInfo.adStyle?.id
                        )
                    )
                    Preconditions.checkState(slotsType!!.slotsValidator(adInfo.slots)!!)
                } catch (e: NullPointerException) {
                    throw NativeAdResolveException(
                        "GFP_NOT_SUPPORTED_SLOTS_TYPE",
                        "Not supported slots type. $typeInSlots"
                    )
                } catch (e: IllegalStateException) {
                    // slotsType is already set when this is reached, so the message names the
                    // config that failed validation.
                    throw NativeAdResolveException(
                        "GFP_INVALID_SLOTS_RESPONSE", "Invalid slots response for ${slotsType}."
                    )
                }
            }

            val theSlotsType = slotsType
            // Each extracted slot gets its index and the total count, so three slots become
            // indices 0, 1 and 2 with size 3; with no slots config the list is empty.
            val slots: List<Slot> = theSlotsType?.let {
                // A null from the extractor throws here, outside the try, so it is not turned into
                // a NativeAdResolveException.
                val originSlots = it.slotsExtractor(adInfo.slots)!!
                originSlots.mapIndexed { index, slotInResponse ->
                    createSlot(
                        slotInResponse, index, originSlots.size,
                        NdaAdUtils.getNativeTheme(nativeAdOptions), theSlotsType
                    )
                }
            } ?: mutableListOf()

            // True when the native data has no media file, including when nativeData or media
            // is null.
            val isNativeDataVAST = adInfo.nativeData?.media?.hasMediaFile != true
            val videoAdsRequestFactory = VideoAdsRequestFactory(
                true, true, videoAdCommonParam, isNativeDataVAST
            )
            val nativeData = requireNativeData(adInfo)
            val resolveConfig = defaultConfig

            // slots.toList() passes a copy of the slot list to the load.
            val loadNativeAdTask = loadNativeAd(
                nativeData, nativeAdOptions, resolveConfig, videoAdsRequestFactory,
                slotsType, slots.toList()
            )

            // Blocks the current thread until the load finishes; a null result fails the not-null
            // check.
            val loadedNormalAd = Preconditions.checkNotNull(
                DeferredTasks.await(loadNativeAdTask)
            )

            // The renderer may be null, which is accepted only when the options ask for no media
            // view.
            var mediaRenderer: MediaRenderer? = createRenderer(
                slotsType, loadedNormalAd, nativeAdOptions, adInfo, autoPlayConfig
            )

            if (nativeAdOptions.hasMediaView() && mediaRenderer == null) {
                throw IllegalStateException("MediaRenderer is required.")
            }

            // A missing or blank icon alt text falls back to the localized image ad description
            // string.
            return NativeNormalAd(
                loadedNormalAd,
                NativeAdResolveResult.NOT_PREMIUM,
                adInfo.expireTimeMillis,
                nativeData.media?.alt,
                nativeData.icon?.alt?.takeIf { !it.isBlank() }
                    ?: context.getResources().getString(R.string.gfp__ad__native_image_ad_desc),
                NdaAdRenderer(
                    loadedNormalAd, createLinkAction(adInfo, context),
                    NdaAdUtils.getNativeTheme(nativeAdOptions), mediaRenderer, null
                ),
                nativeData.ext?.style
            )
        }

        @JvmStatic
        fun resolveTemplateAd(
            resolvedAdForTemplate: NdaTemplateResolvedAd,
            nativeAdOptions: NativeAdOptions
        ): NativeNormalAd {
            // The main image description is used as the media alt text and the icon description as
            // the icon alt text; either is null when the image is missing.
            val imageInfo = resolvedAdForTemplate.findImage("main_image")
            val mediaSourceUrl = imageInfo?.description
            val iconInfo = resolvedAdForTemplate.findImage("icon")
            val iconAltText = iconInfo?.description

            // Template ads get -1 as expiry, no link action, no style and always a single
            // aspect-ratio image renderer.
            return NativeNormalAd(
                resolvedAdForTemplate,
                NativeAdResolveResult.NOT_PREMIUM,
                -1L,
                mediaSourceUrl,
                iconAltText,
                NdaAdRenderer(
                    resolvedAdForTemplate,
                    null,
                    NdaAdUtils.getNativeTheme(nativeAdOptions),
                    NativeImageSlot(
                        resolvedAdForTemplate, ImageFactory.AspectRatioImageFactory()
                    ),
                    null
                ),
                null
            )
        }
    }
}
