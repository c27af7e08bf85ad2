/*
 * Renders rich media made of two parts: a main renderer, which is a video renderer for video ads
 * and an image slot otherwise, and a slots renderer. The constructor builds both, checks that
 * neither is null, then picks the blurred background image for the kind of main renderer it built.
 * render and destroy first call the base class, then the main renderer, then the slots renderer.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.MediaType
import ad.config.NativeAdOptions
import ad.core.SlotsType
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.concurrent.Preconditions
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.mediation.nda.AspectRatioImageView.AspectRatioImageFactory
import com.naver.gfpsdk.internal.mediation.nda.NdaRenderer.RendererCallback

internal class VerticalTwoPartMediaRenderer(
    adInfo: AdInfo?,
    resolvedAd: NdaResolvedAd,
    nativeAdOptions: NativeAdOptions,
    autoPlayConfig: AutoPlayConfig?,
    slotsType: SlotsType?
) : MediaRenderer(resolvedAd) {
    val mainRenderer: MediaRenderer?
    val slotsRenderer: MediaRenderer?
    val blurredBackground: ImageResource?

    init {
        mainRenderer = when (resolvedAd.mediaType) {
            // For video, a null autoPlayConfig or any exception thrown while building the video
            // renderer leaves mainRenderer null, and the check below then rejects it.
            MediaType.VIDEO -> runCatching {
                autoPlayConfig?.run {
                    NativeVideoAdRenderer(
                        resolvedAd,
                        NativeVideoOptions.attachCreativeId(adInfo, nativeAdOptions),
                        this
                    )
                }
            }.getOrNull()

            else -> NativeImageSlot(
                resolvedAd,
                AspectRatioImageFactory()
            )
        }

        slotsRenderer = if (slotsType == null) null else SlotsRenderer(
            resolvedAd, nativeAdOptions, slotsType
        )

        // Together with the lines above, this rejects a video ad without autoPlayConfig and any
        // call with a null slotsType.
        Preconditions.checkArgument(
            slotsRenderer != null && mainRenderer != null,
            "MediaRenderer is required in VerticalTwoPartMediaRenderer"
        )
        // The blur key follows the renderer actually built, so video uses the thumbnail blur.
        // getBlurDrawable returns null when that image or its view is absent.
        blurredBackground = when (mainRenderer) {
            is NativeVideoAdRenderer -> resolvedAd.getImage("main_blur_video_thumbnail_image")
            else -> resolvedAd.getImage("main_blur_image")
        }
    }

    override fun getBlurDrawable(): Drawable? {
        return blurredBackground?.imageView?.drawable
    }

    override fun getRenderType(): MediaType {
        return MediaType.RICH_MEDIA
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RendererCallback
    ) {
        super.render(context, renderingOptions, callback)
        mainRenderer?.render(context, renderingOptions, callback)
        slotsRenderer?.render(context, renderingOptions, callback)
    }

    override fun destroy() {
        super.destroy()
        mainRenderer?.destroy()
        slotsRenderer?.destroy()
    }

    override fun createMediaView(context: Context): ViewGroup {
        return NativeAdLayout(context)
    }
}
