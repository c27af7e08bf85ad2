/*
 * Renders an ad's media view and decides, from how it is exposed on screen, when playback should
 * resume, pause or be restored after the background. load sets the background style, then observes
 * the media view and, if present, the mute view. Each exposure change goes through
 * applyObserverEntry, which tests it against the resolved observation condition and hands the
 * verdict to onVisibilityChanged. Three atomic flags carry state between visibility, audio focus
 * and mute-status callbacks, and isNotIdle holds off visibility handling while the mute view is
 * busy. Subclasses supply the player hooks, and destroy undoes what load set up.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.MediaType
import ad.core.IdentityUnwrappable
import ad.core.PairConsumer
import ad.core.Unwrappable
import ad.core.VideoOptions
import ad.core.VideoPlayer
import ad.core.AutoPlayBehaviorProvider
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.concurrent.Preconditions
import app.playback.AudioFocusListener
import app.video.ads.AudioFocusManager
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions.MediaBackgroundType
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import visibility.ViewObserver
import visibility.ViewObserverEntry

/**
 * With the default Disabled provider, load adds no observers. resolveObservationCondition never
 * produces Disabled, so it only comes from this default.
 */
internal open class MediaRenderer(
    resolvedAd: NdaResolvedAd,
    private val observationConditionProvider: ObservationConditionProvider = ResolvedObservationCondition.Disabled,
) : AbstractAdRenderer<MediaRenderingOptions>(resolvedAd),
    PairConsumer {

    /**
     * A behavior that can change at runtime is kept as a DynamicObservationCondition and
     * re-resolved on each check. Any other behavior is resolved once, here.
     */
    internal constructor(
        resolvedAd: NdaResolvedAd,
        autoPlayBehaviorProvider: AutoPlayBehaviorProvider,
        autoPlayConfig: AutoPlayConfig,
    ) : this(
        resolvedAd,
        createObservationCondition(autoPlayBehaviorProvider, autoPlayConfig)
    )

    var container: ViewGroup? = null
    var viewObserver: ViewObserver? = null
    /**
     * Weak, so the renderer does not keep the mute view reachable. destroy uses it to remove the
     * status listener.
     */
    var adViewRef: WeakReference<AdMuteView>? = null
    /**
     * Holds the media view's observer once viewObserver is reused for the mute view, so
     * disconnectExposureObserver can release both.
     */
    private var mediaViewObserver: ViewObserver? = null

    /**
     * True while the mute view reports a status other than IDLE. Exposure changes are then only
     * stored in lastEntry, not applied.
     */
    var isNotIdle: Boolean = false

    /**
     * Latest exposure entry, replayed when the mute view goes idle, audio focus returns or the
     * behavior changes. It starts with zero and false fields.
     */
    private var lastEntry: ViewObserverEntry = ViewObserverEntry(
        null,
        0.0,
        0,
        false,
        false,
        false,
        false
    )
    /**
     * Armed when visibility pauses playback or audio focus returns. compareAndSet consumes it
     * once, when the condition is next met, to call onResume.
     */
    val pendingPlay = AtomicBoolean(false)
    /**
     * Set on entering the background so onBackground runs once. It is cleared on return, which
     * calls restore instead of onResume.
     */
    val wasInBackground = AtomicBoolean(false)
    /**
     * Set on focus loss so that a later unmet visibility check does not arm pendingPlay on its
     * own.
     */
    val audioFocusLost = AtomicBoolean(false)

    /**
     * Does nothing while getAudioFocusController returns null, as the base version does.
     */
    fun enableAudioFocus() {
        getAudioFocusController()?.enable(
            object : AudioFocusListener {
                override fun onAudioFocusLoss() {
                    audioFocusLost.set(true)
                    updatePlayWhenReady(false)
                }

                override fun onAudioFocusNone() {
                    // Acts only after a recorded loss. It arms pendingPlay and replays the last
                    // entry, so playback resumes if the view still meets the condition.
                    if (audioFocusLost.compareAndSet(true, false)) {
                        pendingPlay.set(true)
                        if (!isNotIdle) {
                            applyObserverEntry(lastEntry)
                        }
                    }
                }
            })
    }

    fun disableAudioFocus() {
        getAudioFocusController()?.disable()
    }

    private val listener: AdMuteView.StatusChangeListener =
        AdMuteView.StatusChangeListener { status -> onStatusChanged(status) }

    /**
     * Called with the old and new behavior value once load registers this renderer on a dynamic
     * behavior. After the subclass hook, the last entry is re-checked, because the resolved
     * condition may now differ.
     */
    final override fun accept(old: Unwrappable, new: Unwrappable) {
        onPlaybackStateChanged(old, new)

        if (!isNotIdle) {
            applyObserverEntry(lastEntry)
        }
    }

    open fun getPlaybackTarget(): VideoPlayer? {
        return null
    }

    open fun getRenderType(): MediaType = MediaType.UNKNOWN

    open fun getAspectRatio(): Float = -1f

    /**
     * Resolved on every call, so a dynamic provider can answer differently each time.
     */
    protected fun getObservationCondition() = observationConditionProvider.resolve()

    /**
     * Both fields end up null, so a second call does nothing.
     */
    fun disconnectExposureObserver() {
        mediaViewObserver?.disconnect()
        mediaViewObserver = null
        viewObserver?.disconnect()
        viewObserver = null
    }

    /**
     * Overwrites viewObserver, so a caller that needs the previous observer must save it first, as
     * load does. If no observer is returned, viewObserver becomes null.
     */
    fun observeExposure(targetView: View) {
        viewObserver =
            ViewObserver.addExposureChangeObserver(targetView) { _, newEntry ->
                if (!isNotIdle) {
                    applyObserverEntry(newEntry)
                }
                // Recorded even while not idle, so the latest state can be replayed later.
                lastEntry = newEntry
            }?.apply {
                observe()
            }
    }

    override fun destroy() {
        super.destroy()
        disconnectExposureObserver()
        lastEntry = ViewObserverEntry(
            null,
            0.0,
            0,
            false,
            false,
            false,
            false
        )
        isNotIdle = false
        adViewRef?.get()?.removeStatusChangeListener(listener)
        adViewRef = null
        container?.removeAllViews()
        container = null
        // Re-evaluates visibility with the reset entry after the listener and observers are gone.
        applyObserverEntry(lastEntry)
        // If destroyed while in the background, that flag is traded for a pending play, so a later
        // met condition calls onResume rather than restore.
        if (wasInBackground.compareAndSet(true, false)) {
            pendingPlay.set(true)
        }
        disableAudioFocus()
        // Removes the callback added in load, so the behavior no longer calls accept here.
        if (observationConditionProvider is DynamicObservationCondition) {
            observationConditionProvider.dynamicAutoPlayBehavior.removeCallback(this)
        }
    }

    protected open fun onResume() {
    }

    protected open fun onBackground() {
    }

    protected open fun onPlaybackStateChanged(
        old: Unwrappable,
        new: Unwrappable
    ) {
    }

    @CallSuper
    protected open fun updatePlayWhenReady(updatePlayWhenReady: Boolean) {
    }

    open fun restore(forcePlayWhenReady: Boolean? = null) {
    }

    protected open fun createMediaView(context: Context): ViewGroup {
        return NdaMediaView(context)
    }

    fun onRenderStart() {
    }

    fun onRenderEnd() {
    }

    @CallSuper
    override fun load(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: NdaRenderer.RendererCallback
    ) {
        super.load(context, renderingOptions, callback)

        // Registered before observation starts, so behavior changes reach accept.
        if (observationConditionProvider is DynamicObservationCondition) {
            observationConditionProvider.dynamicAutoPlayBehavior.addCallback(this)
        }

        // The media view becomes the container that destroy empties, and blur left from an earlier
        // load is cleared first.
        val mediaView =
            renderingOptions.mediaView.also {
                this.container = it
                (it as? BlurTarget)?.clearBlur()
            }

        when (renderingOptions.mediaBackgroundType) {
            MediaBackgroundType.BLACK -> {
                mediaView.setBackgroundColor(Color.BLACK)
            }

            MediaBackgroundType.BLUR -> {
                val blurDrawable = getBlurDrawable()
                // Falls back to black when there is no drawable, as with the base getBlurDrawable.
                // A media view that is not a BlurTarget gets neither.
                if (blurDrawable != null) {
                    (mediaView as? BlurTarget)?.setBlurDrawable(blurDrawable)
                } else {
                    mediaView.setBackgroundColor(Color.BLACK)
                }
            }

            MediaBackgroundType.NONE -> mediaView.setBackgroundColor(Color.TRANSPARENT)
            else -> {}
        }

        // Checked once, at load. If a dynamic provider resolves to Disabled here, no observers are
        // added even if the behavior changes later.
        if (getObservationCondition() != ResolvedObservationCondition.Disabled) {
            observeExposure(mediaView)
            // Both the media view and the mute view are observed; the media view observer is kept
            // aside so both are disconnected.
            renderingOptions.adMuteViewOrNull?.let {
                mediaViewObserver = viewObserver
                // Both observers write lastEntry, so it holds whichever reported last.
                observeExposure(it.state)
                // The listener toggles isNotIdle through onStatusChanged.
                it.addStatusChangeListener(listener)
                adViewRef = WeakReference(it)
            }
        }
    }

    // Checks the entry against the current observation condition.
    protected fun applyObserverEntry(viewObserverEntry: ViewObserverEntry) {
        // Scaled to a percentage for Percentage thresholds. For example, 0.62 becomes 62 and meets
        // threshold 50, while 0.49 gives 49 and does not.
        val ratio = viewObserverEntry.intersectingRatio * 100
        // Unrestricted keeps this default verdict, the horizontal center flag.
        var percentageMet = viewObserverEntry.isFullyIntersectingCenterHorizontal
        val centerVerticalLineMet = viewObserverEntry.isFullyIntersectingCenterVertical

        when (val condition = getObservationCondition()) {
            is ResolvedObservationCondition.Percentage -> {
                percentageMet = ratio >= condition.threshold
            }

            ResolvedObservationCondition.Unrestricted -> {
            }

            ResolvedObservationCondition.CenterVerticalLineMet -> {
                percentageMet = centerVerticalLineMet
            }

            ResolvedObservationCondition.CenterFullyIntersecting -> {
                percentageMet =
                    viewObserverEntry.isFullyIntersectingCenterHorizontal && centerVerticalLineMet
            }

            // Immediate and Disabled never report met; under Immediate, onVisibilityChanged looks
            // only at intersection.
            ResolvedObservationCondition.Immediate -> {
                percentageMet = false
            }

            ResolvedObservationCondition.Disabled -> {
                percentageMet = false
            }
        }

        val inBackground = viewObserverEntry.inBackground
        val intersecting = viewObserverEntry.isIntersecting

        // Disabled stops here, since onVisibilityChanged requires another condition.
        if (getObservationCondition() != ResolvedObservationCondition.Disabled) {
            onVisibilityChanged(percentageMet, inBackground, intersecting)
        }
    }

    /**
     * Non-idle forces a pass with nothing met, not in background and not intersecting. That pauses
     * playback and, unless focus was lost, arms pendingPlay.
     */
    fun onStatusChanged(status: FeedbackState) {
        isNotIdle = status != FeedbackState.IDLE
        if (isNotIdle) {
            onVisibilityChanged(false, false, false)
        } else {
            // On going idle, Immediate and Disabled drop any pending play, while other conditions
            // replay the last entry, which may resume playback.
            if (getObservationCondition() == ResolvedObservationCondition.Immediate || getObservationCondition() == ResolvedObservationCondition.Disabled) {
                pendingPlay.set(false)
            } else {
                applyObserverEntry(lastEntry)
            }
        }
    }

    protected open fun onVisibilityChanged(
        isMetCondition: Boolean,
        isInBackground: Boolean,
        isIntersecting: Boolean
    ) {
        Preconditions.checkState(getObservationCondition() != ResolvedObservationCondition.Disabled)
        // Immediate ignores the met flag. It only pauses when the view stops intersecting and
        // never resumes here.
        if (getObservationCondition() == ResolvedObservationCondition.Immediate) {
            if (!isIntersecting) {
                updatePlayWhenReady(false)
            }
        } else if (isMetCondition) {
            // Returning from the background takes priority and calls restore(). Only otherwise is
            // a pending play consumed by onResume.
            if (wasInBackground.compareAndSet(true, false)) {
                audioFocusLost.set(false)
                restore()
            } else if (pendingPlay.compareAndSet(true, false)) {
                audioFocusLost.set(false)
                onResume()
            }
        } else {
            // onBackground runs once per stay in the background, guarded by the flag.
            if (isInBackground) {
                if (wasInBackground.compareAndSet(false, true)) {
                    onBackground()
                }
            } else {
                // Condition not met in the foreground, e.g. 30% visible under Percentage(50). The
                // first pass after the background restores without play-when-ready. Otherwise it
                // arms pendingPlay and pauses, unless focus was lost. Later passes pause only when
                // the view no longer intersects.
                if (wasInBackground.compareAndSet(true, false)) {
                    audioFocusLost.set(false)
                    restore(false)
                } else if (!audioFocusLost.get() && pendingPlay.compareAndSet(false, true)) {
                    updatePlayWhenReady(false)
                } else if (!isIntersecting) {
                    updatePlayWhenReady(false)
                }
            }
        }
    }

    /**
     * Null here, which makes both audio focus methods do nothing.
     */
    protected open fun getAudioFocusController(): AudioFocusManager? = null

    internal open fun getBlurDrawable(): Drawable? = null

    interface ObservationConditionProvider {
        fun resolve(): ResolvedObservationCondition
    }

    /**
     * Resolves from the behavior's current value on each call, so the condition follows runtime
     * changes.
     */
    class DynamicObservationCondition(
        val dynamicAutoPlayBehavior: VideoOptions.ObservableAutoPlayBehavior,
        val autoPlayConfig: AutoPlayConfig
    ) : ObservationConditionProvider {
        override fun resolve(): ResolvedObservationCondition {
            return resolveObservationCondition(
                dynamicAutoPlayBehavior.unwrap(),
                autoPlayConfig
            )
        }
    }

    /**
     * Fixed conditions resolve to themselves, so they also serve directly as providers.
     */
    sealed interface ResolvedObservationCondition : ObservationConditionProvider {
        override fun resolve(): ResolvedObservationCondition = this

        object Disabled : ResolvedObservationCondition

        object Immediate : ResolvedObservationCondition

        object Unrestricted : ResolvedObservationCondition

        object CenterVerticalLineMet : ResolvedObservationCondition

        object CenterFullyIntersecting : ResolvedObservationCondition

        /**
         * threshold is compared against the intersecting ratio times 100.
         */
        class Percentage(val threshold: Int) : ResolvedObservationCondition
    }

    companion object {
        private fun createObservationCondition(
            autoPlayBehaviorProvider: AutoPlayBehaviorProvider,
            autoPlayConfig: AutoPlayConfig
        ): ObservationConditionProvider {
            return if (autoPlayBehaviorProvider is VideoOptions.ObservableAutoPlayBehavior) {
                DynamicObservationCondition(autoPlayBehaviorProvider, autoPlayConfig)
            } else {
                resolveObservationCondition(
                    autoPlayBehaviorProvider.unwrap(),
                    autoPlayConfig
                )
            }
        }

        private fun resolveObservationCondition(
            resolvedAutoPlayBehavior: Unwrappable,
            autoPlayConfig: AutoPlayConfig
        ): ResolvedObservationCondition {
            // An IdentityUnwrappable behavior means Immediate. Anything else follows the config:
            // DEFAULT needs 50 percent exposure, and CENTER_VERTICAL_LINE_MET needs the vertical
            // center line covered.
            return when (resolvedAutoPlayBehavior) {
                IdentityUnwrappable -> {
                    ResolvedObservationCondition.Immediate
                }

                else -> {
                    when (autoPlayConfig.autoPlayControlType()) {
                        AutoPlayConfig.ControlType.DEFAULT -> ResolvedObservationCondition.Percentage(
                            50
                        )

                        AutoPlayConfig.ControlType.CENTER_VERTICAL_LINE_MET -> {
                            ResolvedObservationCondition.CenterVerticalLineMet
                        }
                    }
                }
            }
        }
    }
}
