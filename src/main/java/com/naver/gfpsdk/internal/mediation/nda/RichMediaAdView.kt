/*
 * Renders a rich-media ad by swapping a view built by a subclass-supplied factory into the media
 * view the rendering options supply. `create` runs off the main thread and builds the subclass. It
 * looks up a configuration class from the extension type, resolves the ad against that
 * configuration's rendering policy, and lets the configuration's creator build the ad view. During
 * `load`, a `MediaExtensionEventListener` bound to this instance is handed to the factory. Through
 * it, loaded resources get click handling, and event callbacks reach the protected hooks, which
 * subclasses override.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.ExpandableAdEvent
import ad.config.MediaType
import ad.core.TrackerSender
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.concurrent.ClickHandler
import app.concurrent.CollectionUtils
import app.concurrent.Preconditions
import app.deferred.await
import com.naver.gfpsdk.internal.AdInfo.MediaExtension
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.mediation.nda.R

internal abstract class RichMediaAdView<TMediaExtensionView : ImageHolder> protected constructor(
    resolvedAd: NdaResolvedAd,
) : MediaRenderer(
    resolvedAd,
    MediaRenderer.ResolvedObservationCondition.Percentage(50),
) {

    /**
     * Set from the rendering options in `load` and cleared in `destroy`.
     */
    private var clickHandler2: ClickHandler? = null
    /**
     * Holds the factory-built holder from `load` until `destroy`; null before `load` and after
     * `destroy`.
     */
    var mediaExtensionView: TMediaExtensionView? = null
        private set

    final override fun getRenderType(): MediaType {
        return MediaType.RICH_MEDIA
    }

    protected abstract fun createViewFactory(): ViewFactory<TMediaExtensionView>

    final override fun load(context: Context, renderingOptions: MediaRenderingOptions, callback: Renderer.RendererCallback) {
        // The superclass load runs first, before any extension view exists.
        super.load(context, renderingOptions, callback)
        clickHandler2 = renderingOptions.clickHandler
        val holder = createViewFactory().create(
            context,
            renderingOptions.mediaExtensionRenderingOptions,
            MediaExtensionEventListener(this)
        )
        mediaExtensionView = holder
        val view = holder.containerView.also {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.contentDescription = it.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        }
        // Any earlier children of the media view are removed, so the extension container becomes
        // its only child.
        renderingOptions.mediaView.apply {
            removeAllViews()
            addView(view)
        }
        // The badge is looked up under the election annotation key; if that key is absent the
        // holder gets null, and a non-ImageView entry would fail the cast.
        holder.setImageView(renderingOptions.imageBadgeViews[MediaExtension.AnnotationKey.ELECTION.key] as ImageView?)
        // Called only after the container is attached and the badge is set, so subclasses see a
        // fully wired holder.
        onMediaExtensionViewCreated(holder)
    }

    final override fun destroy() {
        super.destroy()
        clickHandler2 = null
        // `onReleaseView` runs before the holder is nulled, so overrides can still reach
        // `mediaExtensionView`.
        onReleaseView()
        mediaExtensionView = null
    }

    protected open fun onReleaseView() {
    }

    protected open fun onEvent(context: Context, event: String) {
    }

    protected open fun onExpandableAdEvent(event: ExpandableAdEvent) {
    }

    protected open fun onMediaExtensionViewCreated(mediaExtensionView: TMediaExtensionView) {
    }

    fun interface ViewFactory<TMediaExtensionView : ImageHolder> {
        fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: ExpandableAdListener,
        ): TMediaExtensionView
    }

    fun interface AdCreator<TMediaExtensionView : ImageHolder> {
        fun createAd(resolvedAd: NdaResolvedAd): RichMediaAdView<TMediaExtensionView>?
    }

    interface RenderingPolicy {
        fun getTitleKeys(): Set<String>
        fun getDescKeys(): Set<String>
        fun getExtKeys(): Set<String>
        fun getCtaKeys(): Set<String>
        fun getImageRequests(): Map<String, List<ImageRequestConfig>>
        fun getVideoParams(): Map<String, VideoAdRequestParams>
    }

    class MediaExtensionEventListener(private val richMediaAdView: RichMediaAdView<*>) : ExpandableAdListener {
        override fun onResourceLoaded(view: View, resource: NativeAsset) {
            // A click listener is attached only when the resource has a link with at least one
            // non-blank URL; curl is ordered before furl in the list passed on.
            resource.link?.let { link ->
                CollectionUtils.toNotBlankStringList(link.curl, link.furl).let { clickThroughs ->
                    if (clickThroughs.isNotEmpty()) {
                        view.setOnClickListener { onClick(richMediaAdView, clickThroughs, link, it) }
                    }
                }
            }
        }

        companion object {
            private fun onClick(
                richMediaAdView: RichMediaAdView<*>,
                clickThroughs: List<String>,
                link: NativeData.Link,
                view: View,
            ) {
                // Trackers fire and the ad click is reported only when the click handler reports
                // it handled the URLs.
                if (richMediaAdView.clickHandler.handleClick(view.context, *clickThroughs.toTypedArray())) {
                    TrackerSender.sendAll(link.trackers)
                    richMediaAdView.onAdClicked()
                }
            }
        }

        override fun onExpandableAdEvent(event: ExpandableAdEvent) {
            richMediaAdView.onExpandableAdEvent(event)
        }

        override fun onEvent(context: Context, event: String) {
            richMediaAdView.onEvent(context, event)
        }
    }

    companion object {
        @JvmStatic
        fun create(mediaExtension: MediaExtension, videoAdCommonParam: VideoAdCommonParam): RichMediaAdView<*> {
            // Rejected on the main thread because the ad is resolved with `await` further down.
            Preconditions.checkNotMainThread()
            AdChoice.find(mediaExtension.type)?.let {
                // The configuration class is looked up by name and instantiated reflectively
                val configuration = Class.forName(it.className).asSubclass(PodCastPlaybackListener::class.java)
                    .getDeclaredConstructor().newInstance()
                // Both the creator and the policy come from the same configuration instance, so
                // the ad is resolved with the policy that matches its creator.
                val adCreator = configuration.getAdCreator()
                val renderingPolicy = configuration.createRenderingPolicy(videoAdCommonParam)
                // A null resolve result fails `checkNotNull`. A null ad from the creator falls
                // through to the exception below, as does an extension type that `AdChoice.find`
                // does not know.
                adCreator.createAd(
                    Preconditions.checkNotNull(
                        NdaNativeAd.resolve(mediaExtension, renderingPolicy).await()
                    )
                )?.let { return it }
            }
            throw IllegalStateException("Not found available MediaExtensionAdConfiguration.")
        }
    }
}
