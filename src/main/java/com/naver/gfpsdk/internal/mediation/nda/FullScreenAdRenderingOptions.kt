/*
 * Turns the click handler and optional media view of a full-screen ad layout into two rendering
 * option sets: inline markup options with fixed defaults, and media options built around the media
 * view.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.BannerAdOptions
import ad.config.SizeMode
import ad.config.Theme
import ad.display.AdDisplayConfig
import app.concurrent.ClickHandler
import app.concurrent.Preconditions

internal data class FullScreenAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: NdaMediaView?
) : ClickHandlerProvider {

    fun toInlineMarkupRenderingOptions(): MarkupAdRenderingOptions {
        return MarkupAdRenderingOptions(
            clickHandler,
            AdDisplayConfig.INLINE,
            false,
            SizeMode.FLUID,
            BannerAdOptions.Builder().build()
        )
    }

    fun toMediaRenderingOptions(): MediaRenderingOptions {
        // Call this only when the layout has a media view, because a null one is rejected by
        // checkNotNull with this message before any options are built.
        val mediaView = Preconditions.checkNotNull(
            this.mediaView,
            "MediaView is null on FullScreenAd Layout"
        )

        return MediaRenderingOptions(
            clickHandler,
            mediaView,
            MediaExtensionRenderingOptions(Theme.SYSTEM),
            MediaRenderingOptions.MediaBackgroundType.BLACK,
            false,
            Theme.SYSTEM,
            null
        )
    }
}
