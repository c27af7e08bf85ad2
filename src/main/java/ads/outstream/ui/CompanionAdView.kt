/*
 * Shows a companion ad as a full-size, initially invisible overlay in a slot's container, with a
 * close button kept above every other child. A companion is rendered once: either the one passed
 * in, when an event listener is assigned, or one picked by measured size in onMeasure. Rendering
 * checks the slot's rendering type against the companion's mode and dispatches a displayed or
 * error event. Image resources load through ImageCache and web resources through an
 * AdWebViewController, and each path installs a child view and reports its events through
 * dispatchEvent.
 */
package ads.outstream.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.core.content.ContextCompat
import ads.outstream.ui.AdEvent.ClickedEvent
import ads.outstream.ui.AdEvent.ClosedEvent
import ads.outstream.ui.AdEvent.DisplayedEvent
import ads.outstream.ui.AdEvent.ErrorEvent
import ads.outstream.ui.AdEvent.LoadedEvent
import app.ads.AdWebViewErrorCode
import app.ads.AdWebViewListener
import app.ads.AdWebViewSize
import app.video.ads.ErrorCode
import app.video.ads.PlayerState
import com.selrelix.zenneto.R
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import image.loader.ImageCallback
import image.loader.ImageCache
import image.loader.ImageRequest
import com.naver.ads.video.vast.ResolvedCompanion
import ad.media.MarkupValue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A view on which companion ad is displayed.
 *
 * @constructor Creates [CompanionAdView] instance
 *
 * @param context                   A Context object to initialize this view
 * @param adSlot                  A target [CompanionAdSlot] this [CompanionAdView] belongs to
 * @param companion             An initial companion instance
 * @param companionCreatives        A list of companion instances
 */
class CompanionAdView(
    context: Context,
    private val adSlot: CompanionAdSlot,
    private val companion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : CompanionAdViewGroup(context, adSlot, companion, companionCreatives) {

    /**
     * The first renderCompanion call sets this. After that, renderCompanion and the size-based
     * selection in onMeasure both return early, so later companions are not rendered.
     */
    private val rendered = AtomicBoolean(false)
    /**
     * Inflated from the layout in init; the view-group overrides below keep it topmost and refuse
     * to remove it.
     */
    private val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__companion_ad_view, this)
        closeButton = findViewById(R.id.close_companion_button)
        setBackgroundColor(ContextCompat.getColor(context, R.color.naver__ads__semitransparent))
    }

    /**
     * An invisible view still takes part in layout, so it is measured and onMeasure can pick a
     * companion while the view stays hidden.
     */
    init {
        visibility = INVISIBLE
        adSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * With ALLOW_ONLY_END_CARD, a CONCURRENT companion fails and any other mode becomes an end
     * card; with any other slot type, an END_CARD companion fails. Example: an ALLOW_ONLY_END_CARD
     * slot with an END_CARD companion sets endCard to true and dispatches DisplayedEvent.
     */
    private fun renderCompanion(companion: ResolvedCompanion) {
        if (rendered.get()) {
            return
        }
        rendered.set(true)

        // Cleared before the mode check, so only the accepted end-card branch leaves it true.
        endCard = false
        val errorCode = when (adSlot.renderingType) {
            RenderingType.ALLOW_ONLY_END_CARD -> {
                if (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                    ErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    endCard = true

                    null
                }
            }

            else -> {
                if (companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD) {
                    ErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    null
                }
            }
        }

        if (errorCode != null) {
            dispatchFailure(companion, errorCode)
        } else {
            dispatchEvent(DisplayedEvent(companion))
        }
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    override fun internalUpdate(state: PlayerState, adProgress: VideoProgressUpdate, done: Boolean) {
    }


    /**
     * True only when a child view is installed and the companion was accepted as an end card.
     */
    override fun hasEndCard(): Boolean = childView != null && endCard

    /**
     * Concurrent companions are shown without a close button.
     */
    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton.visibility = GONE
    }

    /**
     * End cards show the close button, and a click on it reports a ClosedEvent for this companion.
     */
    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton.visibility = VISIBLE
        closeButton.setOnClickListener { onCloseButtonClick(this, resolvedCompanion, it) }
    }

    /**
     * Assigning a listener also renders the constructor's companion, so its displayed or error
     * event is dispatched after a listener exists. The rendered guard means repeated assignments
     * render it only once.
     */
    override var eventListener: EventListener?
        get() = super.eventListener
        set(eventListener) {
            super.eventListener = eventListener
            if (companion != null) {
                renderCompanion(companion)
            }
        }

    /**
     * On success, wraps the bitmap in a fit-centered ImageView, makes the whole ad view handle
     * click-through, installs the image as the child and dispatches LoadedEvent. On failure,
     * dispatches COMPANION_AD_FETCHING_FAILED.
     */
    internal inner class ImageLoadCallback(
        private val resolvedCompanion: ResolvedCompanion,
        private val adsRenderingOptions: VideoAdsRenderingOptions,
    ) : ImageCallback {

        override fun onResponse(request: ImageRequest, bitmap: Bitmap) {
            val imageView = ImageView(context)
            imageView.scaleType = ScaleType.FIT_CENTER
            imageView.setImageBitmap(bitmap)

            this@CompanionAdView.setOnClickListener { view ->
                Listeners.handleClickThrough(
                    adsRenderingOptions,
                    resolvedCompanion,
                    this@CompanionAdView,
                    view
                )
            }
            this@CompanionAdView.setChildView(imageView, resolvedCompanion)

            dispatchEvent(LoadedEvent(resolvedCompanion))
        }

        override fun onFailure(request: ImageRequest, exception: Exception) {
            dispatchFailure(resolvedCompanion, ErrorCode.COMPANION_AD_FETCHING_FAILED)
        }
    }

    /**
     * Android's other addView overloads end up here, so the close button is raised again after
     * every new child.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(closeButton)
    }

    /**
     * Requests to remove the close button are ignored, so it survives content changes.
     */
    override fun removeView(view: View) {
        if (closeButton != view) {
            super.removeView(view)
        }
    }

    /**
     * After clearing, the close button is added back so the view never lacks one.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        addView(closeButton)
    }

    /**
     * Whenever another child is brought forward, the close button is raised after it and stays
     * topmost.
     */
    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)

        if (closeButton != child) {
            super.bringChildToFront(closeButton)
        }
    }

    /**
     * Until something is rendered, each measure pass with a positive width asks
     * selectResolvedCompanion for a companion that fits the measured size. A null result leaves
     * the view unrendered, so a later pass can try again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (rendered.get()) {
            return
        }

        val width = measuredWidth
        val height = measuredHeight
        if (width > 0) {
            val selectedCompanion = selectResolvedCompanion(width, height)
            if (selectedCompanion != null) {
                renderCompanion(selectedCompanion)
            }
        }
    }

    /**
     * Parses the resource value as a URI and hands it to ImageCache with a callback that installs
     * the image or reports a fetch failure.
     */
    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: MarkupValue,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val url = Uri.parse(resource.value)
        ImageCache.load(
            ImageRequest(url),
            ImageLoadCallback(resolvedCompanion, adsRenderingOptions)
        )
    }

    /**
     * The controller is stored on this view, and its container is installed as the child right
     * after the content is filled, whatever the load outcome.
     */
    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: MarkupValue,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val adWebViewController = adsRenderingOptions.adWebViewControllerFactory
            .create(context, AdWebViewSize(-1, -1))

        this@CompanionAdView.adWebViewController = adWebViewController

        // The listener is attached before fillContent, so callbacks raised while the content loads
        // have a receiver.
        adWebViewController.setControllerListener(object : AdWebViewListener {
            override fun onAdLoaded() {
                dispatchEvent(LoadedEvent(resolvedCompanion))
            }

            override fun onAdError(errorCode: AdWebViewErrorCode) {
                // A load failure counts as a fetching failure; every other web view error counts
                // as a rendering failure.
                val adError = when (errorCode) {
                    AdWebViewErrorCode.FAILED_TO_LOAD ->
                        ErrorCode.COMPANION_AD_FETCHING_FAILED

                    else -> ErrorCode.COMPANION_AD_RENDERING_FAILED
                }

                dispatchFailure(resolvedCompanion, adError)
            }

            override fun onAdClicked() {
                dispatchEvent(ClickedEvent(resolvedCompanion))
            }
        })

        adWebViewController.fillContent(resource.value)

        setChildView(adWebViewController.adWebViewContainer, resolvedCompanion)
    }

    /**
     * Failures travel the same dispatch path as every other event, wrapped in an ErrorEvent.
     */
    private fun dispatchFailure(resolvedCompanion: ResolvedCompanion, errorCode: ErrorCode) {
        dispatchEvent(ErrorEvent(resolvedCompanion, errorCode))
    }

    /**
     * The companion's click handling, reached from its click listeners.
     */
    object Listeners {
        @JvmStatic
        fun handleClickThrough(
            adsRenderingOptions: VideoAdsRenderingOptions,
            resolvedCompanion: ResolvedCompanion,
            companionAdView: CompanionAdView,
            view: View
        ) {
            // ClickedEvent is dispatched only when the companion has a click-through template and
            // the click handler reports that it handled the click; otherwise nothing is reported.
            val clickHandler = adsRenderingOptions.clickHandler
            val clickThrough = resolvedCompanion.clickThroughUrlTemplate
            if (clickThrough != null
                && clickHandler.handleClick(
                    companionAdView.context,
                    clickThrough
                )
            ) {
                companionAdView.dispatchEvent(ClickedEvent(resolvedCompanion))
            }
        }
    }

    companion object {
        /** The end card's close button was clicked: the companion is reported closed. */
        @JvmStatic
        fun onCloseButtonClick(view: CompanionAdView, resolvedCompanion: ResolvedCompanion, v: View?) {
            view.dispatchEvent(ClosedEvent(resolvedCompanion))
        }
    }

    /**
     * A factory to generate [CompanionAdView] internally.
     */
    class Factory : CompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>
        ): CompanionAdViewGroup {
            // Each call builds a new view, which attaches itself to the slot's container during
            // construction.
            return CompanionAdView(context, companionAdSlot, companion, companionCreatives)
        }
    }
}
