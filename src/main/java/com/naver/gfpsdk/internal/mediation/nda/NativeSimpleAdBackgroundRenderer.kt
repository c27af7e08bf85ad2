/*
 * Renders a native simple ad whose media sits on a styled background. load first sets up the ad
 * view's background container from the background option's style and then hands off to the base
 * load flow. renderContent places the active media renderer's view into the ad view's media
 * container. It then builds extension options whose decorator forwards margin, alpha and shadow
 * changes back to the ad view, creates badge image views, loads the media with them, and finally
 * fills the badge container. The AdChoices mute view goes into the additional container.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.internal.AdAssets.Badge.BadgeType
import com.naver.gfpsdk.mediation.nda.R
import ad.config.AdChoicesData
import ad.config.AdTheme
import logging.Logger
import app.concurrent.DeviceInfo
import app.concurrent.Preconditions

internal class NativeSimpleAdBackgroundRenderer(
    resolvedAd: NdaResolvedAd,
    adChoicesData: AdChoicesData?,
    theme: AdTheme,
    mediaRenderer: MediaRenderer?,
    mediaExtensionRenderer: MediaRenderer?,
    private val backgroundOption: NativeSimpleAdBackgroundOption
) : AbstractNativeAdRenderer<NativeSimpleAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer
) {
    /**
     * Returns the mediaView field, which renderContent sets to the ad view's media container.
     */
    override fun createRenderedView(renderingOptions: NativeSimpleAdRenderingOptions): View? = mediaView

    override fun load(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        callback: AdRenderer.RendererCallback
    ) {
        // Runs before super.load, so the background container is ready before the base load flow
        // continues.
        renderingOptions.adViewRef.initializeBackgroundContainer(backgroundOption.getStyleRecord(context))
        super.load(context, renderingOptions, callback)
    }

    override fun attachAdMuteView(
        adMuteView: AdMuteView,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adChoicesData: AdChoicesData
    ) {
        adMuteView.bindOptions(
            AdMuteView.AdChoicesOptions.NativeSimpleAdOptions(
                data = adChoicesData,
                baseTemplateTheme = templateTheme.resolvedTheme,
                placement = renderingOptions.options.adChoicesPlacement,
                placeAdChoicesInAdViewCorner = renderingOptions.options.isPlaceAdChoicesInAdViewCorner
            )
        )
        // The container is cleared first so that repeated renders leave just the one mute view
        // added here.
        with(renderingOptions.adViewRef.additionalContainer) {
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun renderContent(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adMuteView: AdMuteView?,
        callback: AdRenderer.RendererCallback
    ) {
        val adView = renderingOptions.adViewRef

        // An active renderer and a media container in the ad view are both required before
        // anything is drawn.
        val renderer = Preconditions.checkNotNull(activeRenderer)

        // update media view asset in rendering asset
        val adMediaView = Preconditions.checkNotNull(adView.mediaView)
        mediaView = adMediaView
        // The media content is wrapped to its own size and centered inside the media container.
        val mediaContentView = renderer.createMediaView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        // Clearing first keeps a re-render from stacking a second media view.
        adMediaView.removeAllViews()
        adMediaView.addView(mediaContentView)

        val mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
            templateTheme.resolvedTheme,
            createBackgroundDecorator(
                adView,
                context,
                renderingOptions.options.minHeightInBottomAlign
            ),
            renderingOptions.options.maxHeightProvider
        )

        // Badges are built before the media load because the media options take them, and they are
        // also added to the badge container afterwards.
        val badgeImageViews = createBadgeViews(context, renderingOptions)

        // load media view contents
        renderer.load(
            context,
            MediaRenderingOptions(
                renderingOptions.clickHandler,
                mediaContentView,
                mediaExtensionRenderingOptions,
                MediaRenderingOptions.MediaBackgroundType.NONE,
                false,
                templateTheme.resolvedTheme,
                adMuteView,
                badgeImageViews
            ),
            callback
        )

        // Badges are added in BadgeType declaration order, because the map keeps the insertion
        // order of its list.
        adView.badgeContainer.removeAllViews()
        badgeImageViews
            .entries
            .forEach { adView.badgeContainer.addView(it.value) }
    }

    /**
     * Builds the decorator that lets the media extension update the ad view's background. A style
     * colour that fails to parse, such as "abc", falls back to #F5F6F8, and a missing alpha
     * becomes 0f.
     */
    fun createBackgroundDecorator(
        adView: GfpNativeSimpleAdView,
        context: Context,
        minHeightInBottomAlign: Int
    ): RichMediaRenderingOptions {
        val style = backgroundOption.getStyleRecord(context)
        val backgroundColor = style?.backgroundColor?.let {
            runCatching { Color.parseColor(it) }.getOrNull()
        }
        val backgroundAlpha = style?.getAlphaValue()

        return RichMediaRenderingOptions(
            marginUpdater = adView::updateBackgroundMargins,
            alphaUpdater = adView::updateBackgroundAlpha,
            shadowRadiiUpdater = adView::updateBackgroundShadowRadius,
            fontColor = backgroundColor ?: Color.parseColor("#F5F6F8"),
            fontTransparentRatio = backgroundAlpha ?: 0f,
            extensionMinHeightInBottomAlign = minHeightInBottomAlign
        )
    }

    /**
     * Looks up an image asset for each badge type by its key. A badge with no asset, or whose view
     * creation throws, is skipped, and the failure is logged. The result is keyed by badge key.
     */
    fun createBadgeViews(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions
    ): Map<String, ImageView> {
        val badgeImageMap = mutableListOf<Pair<String, ImageView>>()

        BadgeType.values().forEach { badge ->
            // Resolve
            val imageViewResource = resolvedAd.getImageAsset(badge.key)

            // Render
            val badgeView = imageViewResource?.let {
                runCatching {
                    ImageView(context).apply {
                        // Size and margins are converted from dp to pixels. Only the left, right
                        // and bottom margins come from the style's default value.
                        setImageDrawable(it.imageView.drawable)
                        layoutParams = FrameLayout.LayoutParams(
                            DeviceInfo.dpToPixels(context, it.imageView.requiredWidth),
                            DeviceInfo.dpToPixels(context, it.imageView.requiredHeight)
                        ).apply {
                            it.imageStyle
                                ?.defaultStyleValue()
                                ?.let { style ->
                                    gravity = style.toAndroidGravity()
                                    leftMargin = DeviceInfo.dpToPixels(context, style.leftMarginValue)
                                    rightMargin = DeviceInfo.dpToPixels(context, style.rightMarginValue)
                                    bottomMargin = DeviceInfo.dpToPixels(context, style.bottomMarginValue)
                                }
                        }

                        // A null or blank description falls back to the generic image-ad string
                        // resource.
                        contentDescription = it.description?.ifBlank { null }
                            ?: context.resources.getString(R.string.gfp__ad__native_image_ad_desc)

                        // The badge is clickable only when its URL is non-blank, and a tap passes
                        // that URL to the click handler.
                        it.resourceType
                            ?.curl
                            ?.ifBlank { null }
                            ?.let { url ->
                                setOnClickListener {
                                    renderingOptions.clickHandler.handleClick(context, url)
                                }
                            }
                    }
                }
                    .onFailure {
                        Logger.d(
                            "NativeSimpleAdRenderer",
                            "Failed to render badge(key: $badge error: ${it.message})"
                        )
                    }
                    .getOrNull()
            }

            badgeView?.let { badgeImageMap.add(Pair(badge.key, it)) }
        }

        return badgeImageMap.toMap()
    }
}
