/*
 * Abstract host view for one companion ad inside a slot's container. A Factory picks the companion
 * by slot size and builds the concrete subclass. initialize then selects the creative resource and
 * passes it to the web-view or image hook. The subclass hands the built view to setChildView,
 * which hides it in end-card mode. showEndCardIfHasEndCard later reveals it or reports failure.
 * The endCard flag must be set before setChildView and showEndCardIfHasEndCard, because both
 * branch on it. destroy detaches listener, web view controller and this view from the slot
 * container.
 */
package ads.outstream.ui

import ad.media.MarkupValue
import android.content.Context
import android.view.View
import app.ads.AdWebViewController
import app.video.ads.ErrorCode
import app.video.ads.VideoAdPlayError
import app.video.ads.VideoAdsRenderingOptions
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.internal.video.scoreCompanion
import com.naver.ads.internal.video.selectResource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedCompanion

/**
 * companionCreatives is the candidate list that selectResolvedCompanion ranks; it stays empty
 * unless the Factory passed a list for a fluid slot.
 */
public abstract class CompanionAdViewGroup @JvmOverloads internal constructor(
    context: Context,
    @JvmField
    protected val companionAdSlot: CompanionAdSlot,
    resolvedCompanion: ResolvedCompanion? = null,
    protected val companionCreatives: List<ResolvedCompanion> = emptyList()
) : VideoAdFrameLayout<ResolvedCompanion>(context) {

    /**
     * Stays null until initialize stores the request.
     */
    var videoAdsRequest: VideoAdsRequest? = null
        private set
    var adWebViewController: AdWebViewController? = null
    /**
     * Set by initialize and used as the subject of every ErrorEvent this class emits.
     */
    protected var resolvedCompanion: ResolvedCompanion? = null
    var childView: View? = null
        private set
    /**
     * true means the child is an end card, kept INVISIBLE until showEndCardIfHasEndCard; false
     * means it shows alongside the video at once.
     */
    var endCard: Boolean = false

    abstract fun hasEndCard(): Boolean

    abstract fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: MarkupValue,
        renderingOptions: VideoAdsRenderingOptions
    )

    abstract fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: MarkupValue,
        renderingOptions: VideoAdsRenderingOptions
    )

    abstract fun setEndCardChildView(resolvedCompanion: ResolvedCompanion)

    abstract fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion)

    /**
     * The listener is cleared first, so later events from this view are no longer forwarded; the
     * view then takes itself out of the slot container.
     */
    internal fun destroy() {
        eventListener = null
        adWebViewController?.destroy()
        adWebViewController = null
        companionAdSlot.container.removeView(this)
    }

    /**
     * Runs the end-card or concurrent hook, sets this view's visibility to match, then swaps the
     * new child in for any previous one.
     */
    fun setChildView(
        childView: View,
        resolvedCompanion: ResolvedCompanion
    ) {
        val visibility = if (endCard) {
            setEndCardChildView(resolvedCompanion)
            INVISIBLE
        } else {
            setConcurrentChildView(resolvedCompanion)
            VISIBLE
        }
        this.visibility = visibility
        // The tag is null when the slot is not a CompanionAdSlotImpl.
        childView.tag = (companionAdSlot as? CompanionAdSlotImpl)?.tag
        // Removing through the overridden removeView also detaches the old child from the
        // UiElementViewManager before the new one is attached.
        this.childView?.let { removeView(it) }
        addView(childView)
        this.childView = childView
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    /**
     * Html and IFrame resources go to the web-view hook, Image to the image hook; any other
     * result, including none, is reported as VAST_PARSING_ERROR.
     */
    override fun initialize(
        trackingProvider: ResolvedCompanion,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        videoAdsRequest = adsRequest
        resolvedCompanion = trackingProvider
        when (val resource = trackingProvider.selectResource()) {
            is MarkupValue.Html,
            is MarkupValue.IFrame -> {
                // Only web-view failures are caught and turned into COMPANION_AD_RENDERING_FAILED;
                // exceptions from the image hook propagate to the caller.
                try {
                    resolveWebViewResource(trackingProvider, resource, adsRenderingOptions)
                } catch (e: Exception) {
                    eventListener?.onEvent(
                        AdEvent.ErrorEvent(resolvedCompanion, ErrorCode.COMPANION_AD_RENDERING_FAILED)
                    )
                }
            }
            is MarkupValue.Image -> resolveImageViewResource(trackingProvider, resource, adsRenderingOptions)
            else -> {
                // With no listener set, the error is dropped silently.
                eventListener?.onEvent(
                    AdEvent.ErrorEvent(resolvedCompanion, ErrorCode.VAST_PARSING_ERROR)
                )
            }
        }
    }

    /**
     * Returns null when viewHeight is not positive; otherwise returns the highest-scoring
     * companion, or null for an empty list.
     */
    fun selectResolvedCompanion(viewWidth: Int, viewHeight: Int): ResolvedCompanion? {
        return if (viewHeight > 0) {
            return companionCreatives
                .sortedWith(Comparator { resolvedCompanion1, resolvedCompanion2 ->
                    // Higher scores come first
                    val score1 = resolvedCompanion1.scoreCompanion(viewWidth, viewHeight)
                    // Arguments are swapped to sort in descending order; the sort is stable, so
                    // among equal scores the earlier list entry wins.
                    resolvedCompanion2.scoreCompanion(viewWidth, viewHeight).compareTo(score1)
                })
                .getOrNull(0)
        } else {
            null
        }
    }

    /**
     * Calls onFailure(null) when not in end-card mode, and with a COMPANION_AD_FETCHING_FAILED
     * event when no end card exists; only a present end card is made VISIBLE without calling
     * onFailure.
     */
    internal inline fun showEndCardIfHasEndCard(onFailure: (AdEvent.ErrorEvent?) -> Unit) {
        if (endCard) {
            if (hasEndCard()) {
                this.visibility = VISIBLE
            } else {
                onFailure(
                    AdEvent.ErrorEvent(resolvedCompanion, ErrorCode.COMPANION_AD_FETCHING_FAILED)
                )
            }
        } else {
            onFailure(null)
        }
    }

    /**
     * Subclasses supply only getResolvedCompanionAdViewGroup; create decides which companion, or
     * which list, is passed to it.
     */
    abstract class Factory {
        @Throws(VideoAdPlayError::class)
        fun create(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companionCreatives: List<ResolvedCompanion>
        ): CompanionAdViewGroup? {
            // Example: a 300x250 slot with creatives 320x50, 300x250 and 300x250 gets the last
            // 300x250. A slot of (-2, 250) is not fluid, so it needs a creative exactly -2 wide.
            val slotWidth = companionAdSlot.width
            val slotHeight = companionAdSlot.height

            // 중요: FLUID(-2,-2)가 아닌 경우에는 사이즈가 정확히 일치하는 소재가 없으면 광고를 그리지 않아야 함
            if (
                slotWidth != AdSlotFactory.FLUID_SIZE ||
                slotHeight != AdSlotFactory.FLUID_SIZE
            ) {
                // slot.width, slot.height와 일치하는 사이즈 찾기
                val companion: ResolvedCompanion? = companionCreatives.lastOrNull {
                    it.width == slotWidth &&
                            (it.height == slotHeight)
                }
                return companion?.let {
                    getResolvedCompanionAdViewGroup(
                        context = context,
                        companionAdSlot = companionAdSlot,
                        companion = it
                    )
                } ?: throw VideoAdPlayError(
                    ErrorCode.COMPANION_ASSET_MISMATCH,
                    "Unable to display Companion because creative dimensions do not fit " +
                            "within Companion display area"
                )
            }

            // FLUID_SIZE인 경우 -> 소재가 하나면 그 소재, 아니면 전체 소재 목록 전달
            return if (companionCreatives.size == 1) {
                // In a fluid slot a single creative is passed directly; zero or several go as a
                // list, so the subclass or selectResolvedCompanion must choose later.
                getResolvedCompanionAdViewGroup(
                    context = context,
                    companionAdSlot = companionAdSlot,
                    companion = companionCreatives.first()
                )
            } else {
                getResolvedCompanionAdViewGroup(
                    context = context,
                    companionAdSlot = companionAdSlot,
                    companionCreatives = companionCreatives
                )
            }
        }

        abstract fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion? = null,
            companionCreatives: List<ResolvedCompanion> = emptyList()
        ): CompanionAdViewGroup?
    }
}
