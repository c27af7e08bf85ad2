/*
 * FrameLayout base for ad views that keeps a UiElementViewManager synchronized with its children
 * and player state. Child adds and removals attach to or detach from the manager. Player updates
 * go to the manager and then to the subclass. Events from the manager reach whatever eventListener
 * is set when they fire.
 */
package ads.outstream.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.video.ads.PlayerState
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import com.naver.ads.internal.video.UiElementViewManager
import com.naver.ads.video.VideoAdsRequest

abstract class VideoAdFrameLayout<T : AdCompanionSource>(
    context: Context
) : FrameLayout(context), AdViewHost<T> {
    /**
     * Created on first use; the callback reads eventListener on each event, so a listener set
     * later still receives events.
     */
    override val uiElementViewManager: UiElementViewManager by lazy {
        UiElementViewManager(viewHost = this) { adEventProvider: AdEventProvider ->
            eventListener?.onEvent(adEventProvider)
        }
    }
    open var eventListener: EventListener? = null
    var lastState: PlayerState = PlayerState.STATE_NONE
        private set

    abstract override fun initialize(
        uiElement: T,
        request: VideoAdsRequest,
        renderingOptions: VideoAdsRenderingOptions
    )

    abstract fun internalUpdate(state: PlayerState, progressUpdate: VideoProgressUpdate, force: Boolean)

    /**
     * FrameLayout's other addView overloads end here, so each added child is attached to the
     * manager.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        uiElementViewManager.attachView(child)
    }

    override fun removeView(view: View) {
        super.removeView(view)
        uiElementViewManager.detachView(view)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // The manager is reset rather than detached per view.
        uiElementViewManager.reset()
    }

    /**
     * lastState is written last, so internalUpdate can still read the previous state and compare
     * it with the new one.
     */
    override fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, force: Boolean) {
        uiElementViewManager.update(state, progressUpdate, force)
        internalUpdate(state, progressUpdate, force)
        lastState = state
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }
}
