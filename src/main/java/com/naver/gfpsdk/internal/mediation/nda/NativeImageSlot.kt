/*
 * Renders a native ad's required main image into the media view from the rendering options, and
 * can cover it with a translucent dim overlay. Construction fails unless the ad has a main_image
 * asset and an IMAGE media type. Each load first removes the views added by the previous load. It
 * then builds the image view through the factory, with loader callbacks that add or remove a
 * themed placeholder and report lazy render failures, and adds the image view. Views are held only
 * through weak references, and destroy drops those references after the base teardown.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.MediaType
import ad.core.ImageLoader
import ad.core.ImageViewFactory
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import app.concurrent.Preconditions
import com.naver.gfpsdk.internal.NativeAdInfo.NativeMediaType
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.NativeAdEventType
import com.naver.gfpsdk.internal.mediation.nda.NdaRenderer.RendererCallback
import com.naver.gfpsdk.mediation.nda.R
import java.lang.ref.WeakReference

internal class NativeImageSlot(
    resolvedAd: NdaResolvedAd,
    private val imageViewFactory: ImageViewFactory
) : MediaRenderer(resolvedAd) {

    /**
     * Throws during construction when main_image is absent, which happens before the media type
     * check in init.
     */
    private val mainImage = Preconditions.checkNotNull(
        resolvedAd.getImageResource("main_image"),
        "Main image is required."
    )
    /**
     * Optional; when it is missing, blurDrawable is null.
     */
    private val blurImage = resolvedAd.getImageResource("main_blur_image")
    /**
     * Placeholder that the loader's clear callback adds and that setPlaceholder removes once the
     * drawable arrives.
     */
    private var imageAdView: PlaceholderImageView? = null
    private var imageViewRef: WeakReference<ImageView>? = null
    private var dimViewRef: WeakReference<View>? = null

    override val renderType: MediaType
        get() = MediaType.IMAGE

    override val blurDrawable: Drawable?
        get() = blurImage?.image?.drawable

    override val aspectRatio: Float
        get() = mainImage.image.let { it.width.toFloat() / it.height }

    init {
        val mediaType = resolvedAd.mediaType
        Preconditions.checkState(mediaType == NativeMediaType.IMAGE, "Invalid media type. $mediaType")
    }

    override fun load(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RendererCallback
    ) {
        super.load(context, renderingOptions, callback)

        val mediaView = renderingOptions.mediaView
        // Removes the image and dim views from an earlier load so repeated loads do not stack views.
        imageViewRef?.get()?.let { mediaView.removeView(it) }
        dimViewRef?.get()?.let { mediaView.removeView(it) }

        val imageView = imageViewFactory.create(
            context,
            mainImage.image,
            object : ImageLoader {
                override fun clear(imageView: ImageView) {
                    // Remembers the placeholder so that a later setPlaceholder call can remove it
                    // from the media view.
                    val placeHolder = PlaceholderImageView(context, renderingOptions.theme)
                    imageAdView = placeHolder
                    mediaView.addView(placeHolder)
                }

                override fun setPlaceholder(imageView: ImageView, drawable: Drawable) {
                    imageAdView?.let {
                        mediaView.removeView(it)
                    }
                    imageView.setImageDrawable(drawable)
                }

                override fun loadUrl(imageView: ImageView, errorMessage: String) {
                    // Reports LAZY_RENDER_MEDIA_FAILED to the renderer callback; errorMessage is
                    // not forwarded.
                    callback.onAdEvent(
                        createAdEvent(
                            this@NativeImageSlot,
                            NativeAdEventType.LAZY_RENDER_MEDIA_FAILED
                        )
                    )
                }
            }
        ).also {
            it.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Held weakly so that the next load can remove this view if it is still alive.
            imageViewRef = WeakReference(it)
        }

        // Accessibility description taken from a string resource.
        imageView.contentDescription = imageView.resources
            .getString(R.string.gfp__ad__native_image_ad_desc)

        mediaView.addView(imageView)

        if (renderingOptions.isEnableMediaOverlayDim) {
            // Translucent overlay that follows the media view size.
            val dimView = View(context).apply {
                tag = "follow_media_view_size"
                setBackgroundColor(Color.parseColor(BACKGROUND_COLOR))
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            mediaView.addView(dimView)
            dimViewRef = WeakReference(dimView)
        }
    }

    /**
     * Clears only the placeholder field and the image view reference; views already added to the
     * media view stay attached.
     */
    override fun destroy() {
        super.destroy()
        imageAdView = null
        imageViewRef?.clear()
    }

    companion object {
        const val BACKGROUND_COLOR = "#05000000"
    }
}
