/*
 * Renders a native normal ad by filling the hooks of AbstractNativeAdRenderer with views taken
 * from the supplied native ad view. shouldShowAdMute ties the mute control to autoplay, and
 * attachAdMuteView binds that control to the AdChoices view and places it in the additional
 * container. renderContent builds a full-size content view inside the media view and hands it,
 * with the click handler, mute state, background type and mute view, to the active media
 * renderer's load. Every theme value passed on is theme.resolvedTheme.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import ad.config.AdChoicesData
import ad.config.AdTheme
import app.concurrent.checkNotNull

class NdaAdRenderer(
    resolvedAd: NdaResolvedAd,
    adChoicesData: AdChoicesData?,
    theme: AdTheme,
    mediaRenderer: MediaRenderer?,
    mediaExtensionRenderer: MediaRenderer?
) : AbstractNativeAdRenderer<NativeNormalAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer
) {
    /**
     * Mute is offered only when the ad options ask for autoplay, so a non-autoplay ad gets false
     * here.
     */
    override fun shouldShowAdMute(renderingOptions: NativeNormalAdRenderingOptions): Boolean {
        return renderingOptions.adOptions.isAutoPlay()
    }

    /**
     * The assets container of the given native ad view is returned as the rendered view; no new
     * view is created.
     */
    override fun createRenderedView(renderingOptions: NativeNormalAdRenderingOptions): View {
        return renderingOptions.nativeAdView.assetsContainer
    }

    override fun attachAdMuteView(
        adMuteView: AdMuteView,
        renderingOptions: NativeNormalAdRenderingOptions,
        adChoicesData: AdChoicesData
    ) {
        val gfpAdChoicesView = checkNotNull(
            renderingOptions.nativeAdView.adChoicesView,
            "AdChoicesView is required."
        )
        // Clearing the AdChoices view before binding means repeated calls start from an empty view
        // instead of stacking icons.
        gfpAdChoicesView.removeAllViews() // Reset
        adMuteView.bindOptions(
            AdMuteView.Options.NativeAdOptions(
                data = adChoicesData,
                adTheme = theme.resolvedTheme,
                adChoicesView = gfpAdChoicesView,
                isSingleIcon = renderingOptions.isSingleIcon
            )
        )
        // The mute view replaces whatever the additional container held, so after any number of
        // calls it holds just this one view.
        val container = renderingOptions.nativeAdView.additionalContainer
        container.removeAllViews()
        container.addView(adMuteView)
    }

    override fun renderContent(
        context: Context,
        renderingOptions: NativeNormalAdRenderingOptions,
        adMuteView: AdMuteView?,
        callback: AdRenderer.RendererCallback
    ) {
        // With no active media renderer the method returns at once: no media view is set and the
        // callback is not handed to any loader.
        val mediaRenderer = this.activeRenderer ?: return
        val mediaView = renderingOptions.nativeAdView.mediaView
        // The media view is passed to setMediaView even when it is null, and only then does a null
        // media view stop the rendering.
        setMediaView(mediaView)
        mediaView ?: return

        val mediaContentView = mediaRenderer.createMediaView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).also { params ->
                params.gravity = Gravity.CENTER
            }
        }

        // Clearing before adding means a re-render swaps in the new content view rather than
        // adding a second one.
        mediaView.removeAllViews()
        mediaView.addView(mediaContentView)

        val options = renderingOptions.adOptions
        // The callback goes straight to load, so load results reach the caller through the media
        // renderer.
        mediaRenderer.load(
            context,
            MediaRenderingOptions(
                clickHandler = renderingOptions.clickHandler,
                mediaContentView = mediaContentView,
                mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
                    theme = theme.resolvedTheme
                ),
                mediaBackgroundType = if (options.isMediaBackgroundBlurEnabled()) {
                    // BLUR is chosen only when the options enable a blurred media background;
                    // otherwise NONE.
                    MediaRenderingOptions.MediaBackgroundType.BLUR
                } else {
                    MediaRenderingOptions.MediaBackgroundType.NONE
                },
                isMuted = options.isMuted(),
                theme = theme.resolvedTheme,
                adMuteView = adMuteView
            ),
            callback
        )
    }
}
