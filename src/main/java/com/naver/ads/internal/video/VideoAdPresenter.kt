/*
 * Coordinates playback of the video ads an ad loader selects. Loaded ads wait in a queue, and the
 * presenter takes the first one whose pod time offset fits. It binds the overlay and companion
 * views to that ad and, for linear creatives, drives the ad player. Player callbacks and loader
 * callbacks update playerState, fire tracking through the selected ad and forward each event to a
 * single AdEventListener. Two timers on a main-looper handler bound media loading and sample
 * progress; each progress tick refreshes the views, announces the skippable point and starts the
 * next queued ad when none is current. initialize must run before ads can flow, release undoes it,
 * and every failure passes through handleAdError, which chooses between logging, advancing,
 * resuming content or reporting a fatal error.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.concurrent.ClickHandler
import app.concurrent.DelayedCallbackScheduler
import app.concurrent.DualDelayTimer
import app.video.ads.AdEventType
import app.video.ads.ErrorCode
import app.video.ads.ErrorType
import app.video.ads.PlayerState
import app.video.ads.AdEvent as VideoAdEvent
import app.video.ads.VideoAdException
import app.video.ads.VideoAdLoadError
import app.video.ads.VideoAdPlayError
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import ads.outstream.ui.AdEvent
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.ClickThroughEvent
import ads.outstream.ui.CloseEvent
import ads.outstream.ui.CompanionAdViewGroup
import ads.outstream.ui.CompleteEvent
import ads.outstream.ui.IconEvent
import ads.outstream.ui.MuteClickEvent
import ads.outstream.ui.NonLinearEvent
import ads.outstream.ui.PauseClickEvent
import ads.outstream.ui.EventListener
import ads.outstream.ui.PlaybackListener
import ads.outstream.ui.PlayerEvent
import ads.outstream.ui.ResumeClickEvent
import ads.outstream.ui.RewindClickEvent
import ads.outstream.ui.SkipClickEvent
import ads.outstream.ui.StartEvent
import ads.outstream.ui.UnmuteClickEvent
import ads.outstream.ui.VideoAdDisplayContainer
import ads.sdk.AnalyticsLogger
import logging.Logger
import ad.media.ResolvedAdMediaInfo
import com.naver.ads.internal.video.BaseAdLoader.AdLoadListener
import com.naver.ads.internal.video.BaseSelectedAd.SuggestedCreativeAd
import com.naver.ads.internal.video.BaseSelectedAd.TypedSelectedAd
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.SelectedAd
import app.errors.ErrorCategory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as both the player's playback listener and the loader's listener. The constructor only
 * captures the container's view, player and companion slot; it registers with neither the loader
 * nor the player.
 */
internal class VideoAdPresenter(
    private val context: Context,
    private val adLoader: BaseAdLoader,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: VideoAdDisplayContainer,
) : PlaybackListener, AdLoadListener {
    companion object {
        private const val LOG_TAG = "n1"

        /**
         * Passed to progressTimer together with a zero delay, so updateAdProgress is driven on a
         * 100 ms cadence.
         */
        private const val PROGRESS_INTERVAL_MS = 100L

        /**
         * Width of the window that opens at a positive pod time offset: an offset of 30000 accepts
         * content progress from 30000 through 40000 ms inclusive.
         */
        private const val POD_WINDOW_MS = 10_000L
    }

    private val inStreamAd = adsRequest.inStreamAd

    private val adContainer = adDisplayContainer.adContainer

    private val adPlayer = adDisplayContainer.adPlayer

    private val companionSlot = adDisplayContainer.companionAdSlot

    /**
     * Lets startPlayback act once; only release sets it back to false.
     */
    private val started = AtomicBoolean(false)

    /**
     * Written only through setPlayerState, which also pushes progress to the views on each real
     * change.
     */
    var playerState = PlayerState.STATE_NONE
        private set

    /**
     * Ads delivered by the loader, in arrival order. pollReadyAd removes the first playable one,
     * while findNextAd only looks at it.
     */
    private val adQueue = mutableListOf<TypedSelectedAd<*>>()

    /**
     * Receives every event and fatal error. It is null before initialize and after release, and
     * notifications are then dropped.
     */
    private var listener: AdEventListener? = null

    /**
     * Replaced by initialize and reset to defaults by release. The load timeout, click handler,
     * view factories and autoPrepareNextAd are all read from here, so they change with it.
     */
    private var renderingOptions = VideoAdsRenderingOptions()

    /**
     * Uses the main looper, so both timers call back on the main thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Armed in onBuffering and stopped on prepare, pause, stop and release; when it fires it runs
     * onLoadTimeout.
     */
    private val loadTimer = DelayedCallbackScheduler(handler)

    private val progressTimer = DualDelayTimer(handler, 0L, PROGRESS_INTERVAL_MS) {
        updateAdProgress()
    }

    /**
     * Set once a linear ad passes its skip offset. skipAd clears it and sends SKIPPED only if it
     * was set, and playNextOrResumeContent clears it for the next ad.
     */
    private val skipRequested = AtomicBoolean(false)

    /**
     * Set by onContentComplete. It makes negative-offset ads playable and stops onRequestFinished
     * from asking for content to resume.
     */
    private val contentCompleted = AtomicBoolean(false)

    /**
     * Toggled by pauseAd and cleared by resumeAd when the current ad is not linear. While it is
     * set, onAdLoaded queues new ads without announcing them.
     */
    private val resumePending = AtomicBoolean(false)

    /**
     * Created by initialize and rebound to each ad in loadAd; it receives state, progress and mute
     * on every progress update.
     */
    internal var overlayView: BaseVideoAdView<in ResolvedAd>? = null

    /**
     * Created per ad only when the ad has companions and a slot exists. stopCurrentAd keeps it
     * while it holds an end card.
     */
    internal var companionView: CompanionAdViewGroup? = null

    /**
     * The ad being shown. It stays set after a non-auto-prepared ad ends and is cleared only by
     * playNextOrResumeContent or release.
     */
    internal var currentAd: TypedSelectedAd<*>? = null

    /**
     * A value of zero or less disables the load timeout in onBuffering.
     */
    private val loadVideoTimeout: Long
        get() = renderingOptions.loadVideoTimeout

    internal val adProgress: VideoProgressUpdate
        get() = adPlayer.adProgress

    private val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    // Content progress is not tracked; it always reports NOT_READY.
    private val contentProgress: VideoProgressUpdate
        get() {
            adsRequest.contentProgressProvider
            return VideoProgressUpdate.NOT_READY
        }

    /**
     * Detaches the loader listener, the player listener and the outside listener first, so the
     * stop and state reset that follow notify no one. It then disposes of views, the queue, the
     * timers and the flags.
     */
    fun release() {
        adLoader.adLoadListener = null
        adPlayer.removeListener(this)
        listener = null
        // Stop and release ad resources
        stopCurrentAd()
        adPlayer.release()
        // Reset other resources
        started.set(false)
        setPlayerState(PlayerState.STATE_NONE)
        adContainer.removeView(overlayView)
        overlayView = null
        companionView?.destroy()
        companionView = null
        // Clears the ad's own event callback so late tracker events are not forwarded through
        // dispatchEvent.
        currentAd?.setListener(null)
        currentAd = null
        adQueue.clear()
        renderingOptions = VideoAdsRenderingOptions()
        loadTimer.stop()
        progressTimer.stop()
        skipRequested.set(false)
        contentCompleted.set(false)
        resumePending.set(false)
    }

    /**
     * Stops the ad first, then reports a media timeout only for linear creatives. With a
     * configured timeout of 8000, the message quotes 8000 ms.
     */
    private fun onLoadTimeout() {
        stopCurrentAd()
        val ad = currentAd
        if (ad is LinearCreative) {
            val error = VideoAdLoadError(ErrorCode.VAST_MEDIA_LOAD_TIMEOUT, "Media file loading reached a timeout of $loadVideoTimeout ms.")
            handleAdError(ad, error, currentAd?.creative)
        }
    }

    fun hasEndCard(): Boolean {
        return companionView?.hasEndCard() == true
    }

    /**
     * Linear ads are paused in the player, whose onPause callback then updates state and sends
     * PAUSED.
     */
    fun pauseAd() {
        val ad = currentAd
        if (ad is LinearCreative) {
            adPlayer.pauseAd(ad.mediaFileInfo)
        } else {
            // For a non-linear ad this acts as a toggle. The first call sets resumePending; a
            // second call clears it and announces the first playable queued ad as LOADED again.
            if (resumePending.compareAndSet(true, false)) {
                // Restore
                findNextAd()?.let {
                    dispatchEvent(it, AdEventType.LOADED)
                }
            } else {
                resumePending.set(true)
            }
        }
        // Both timers stop in either branch, so no timeout or progress tick fires while paused.
        loadTimer.stop()
        progressTimer.stop()
    }

    fun findNextAd(): TypedSelectedAd<*>? {
        return adQueue.find { isAdPlayable(it) }
    }

    fun pollReadyAd(): TypedSelectedAd<*>? {
        val it = adQueue.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (isAdPlayable(next)) {
                it.remove()
                return next
            }
        }
        return null
    }

    /**
     * State drops to NONE while media buffers, and the load timer is armed for each buffering
     * episode until onPrepared stops it.
     */
    override fun onBuffering(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_NONE)
        if (loadVideoTimeout > 0) {
            loadTimer.start(delayMillis = loadVideoTimeout) {
                onLoadTimeout()
            }
        }
        dispatchEvent(currentAd, AdEventType.AD_BUFFERING)
    }

    override fun onContentComplete() {
        contentCompleted.set(true)
        playNextOrResumeContent()
    }

    /**
     * With autoPrepareNextAd, the ad is stopped and the end card or the next queued ad follows at
     * once. Otherwise the ad stays current in ENDED state and the next ad waits.
     */
    override fun onEnded(adMediaInfo: ResolvedAdMediaInfo) {
        progressTimer.stop()
        if (renderingOptions.autoPrepareNextAd) {
            stopCurrentAd()
            dispatchEvent(currentAd, AdEventType.COMPLETED)
            showEndCard()
        } else {
            setPlayerState(PlayerState.STATE_ENDED)
            dispatchEvent(currentAd, AdEventType.COMPLETED)
        }
    }

    override fun onError(adMediaInfo: ResolvedAdMediaInfo, error: VideoAdPlayError) {
        handleAdError(currentAd, error, currentAd?.creative)
    }

    /**
     * Pushes progress right away so the views reflect the new mute state before the next tick.
     */
    override fun onMuteChanged(adMediaInfo: ResolvedAdMediaInfo, muted: Boolean) {
        dispatchEvent(currentAd, if (muted) AdEventType.MUTED else AdEventType.UNMUTED)
        updateAdProgress()
    }

    override fun onPause(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PAUSED)
        progressTimer.stop()
        dispatchEvent(currentAd, AdEventType.PAUSED)
    }

    override fun onPlay(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PLAYING)
        progressTimer.start()
    }

    /**
     * A prepared player that is already at its end shows as ENDED, otherwise as PAUSED until
     * onPlay. MEDIA_LOADED also fires the loaded tracker inside dispatchEvent.
     */
    override fun onPrepared(adMediaInfo: ResolvedAdMediaInfo) {
        loadTimer.stop()
        setPlayerState(if (adPlayer.isEnded) PlayerState.STATE_ENDED else PlayerState.STATE_PAUSED)
        dispatchEvent(currentAd, AdEventType.MEDIA_LOADED)
    }

    override fun onResume(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PLAYING)
        progressTimer.start()
        dispatchEvent(currentAd, AdEventType.RESUMED)
    }

    /**
     * Detaches the finished ad and loads the first playable queued ad. When none qualifies, it
     * stops the loader instead.
     */
    private fun playNextOrResumeContent() {
        currentAd?.setListener(null)
        currentAd = null
        skipRequested.set(false)
        val nextAd = pollReadyAd()
        if (nextAd != null) {
            loadAd(nextAd)
        } else {
            adLoader.stopLoading()
        }
    }

    /**
     * An ended linear ad is not replayed; restartAd covers that case. For a non-linear ad, resume
     * only matters if a pause left resumePending set.
     */
    fun resumeAd() {
        val ad = currentAd
        if (ad is LinearCreative) {
            if (!adPlayer.isEnded) {
                adPlayer.playAd(ad.mediaFileInfo)
            }
        } else {
            if (resumePending.compareAndSet(true, false)) {
                // Restore
                findNextAd()?.let {
                    dispatchEvent(it, AdEventType.LOADED)
                }
            }
        }
    }

    /**
     * Seeks to zero before playing, so this also replays an ad that has ended. It does nothing for
     * non-linear ads.
     */
    fun restartAd() {
        val ad = currentAd
        if (ad is LinearCreative) {
            adPlayer.seekTo(ad.mediaFileInfo, 0)
            adPlayer.playAd(ad.mediaFileInfo)
        }
    }

    /**
     * When the companion view takes the end-card path, its callback disposes of the view, reports
     * a load failure if it receives one, and advances. If there is no companion view, or the call
     * returns null, the queue advances immediately.
     */
    fun showEndCard() {
        companionView?.showEndCardIfHasEndCard {
            companionView?.destroy()
            companionView = null
            if (it != null) {
                handleAdError(currentAd, VideoAdPlayError(it.errorCode, "Failed to load companion ad."), it.resolvedCompanion)
            }
            playNextOrResumeContent()
        } ?: playNextOrResumeContent()
    }

    /**
     * stopCurrentAd runs before the flag check, so SKIPPED is sent only when the skip offset was
     * reached. The end card or the next ad follows either way.
     */
    fun skipAd() {
        stopCurrentAd()
        if (skipRequested.compareAndSet(true, false)) {
            currentAd?.let {
                dispatchEvent(it, AdEventType.SKIPPED)
            }
        }
        showEndCard()
    }

    /**
     * In-stream mode plays the linear ad that loading already bound. Otherwise it loads the first
     * playable queued ad, unless one is already current.
     */
    fun startPlayback() {
        if (started.compareAndSet(false, true)) {
            if (inStreamAd) {
                val ad = currentAd
                if (ad is LinearCreative) {
                    adPlayer.playAd(ad.mediaFileInfo)
                } else {
                    Logger.w(LOG_TAG, "No playable ad.")
                }
            } else {
                if (currentAd != null) {
                    Logger.v(LOG_TAG, "There is already an ad in play.")
                } else {
                    pollReadyAd()?.let { loadAd(it) }
                }
            }
        }
    }

    /**
     * A companion view holding an end card survives so showEndCard can still display it. The
     * player listener is removed only for linear ads, matching where loadAd added it.
     */
    fun stopCurrentAd() {
        setPlayerState(PlayerState.STATE_NONE)
        if (hasEndCard().not()) {
            companionView?.destroy()
            companionView = null
        }
        loadTimer.stop()

        val ad = currentAd
        if (ad is LinearCreative) {
            adPlayer.stopAd(ad.mediaFileInfo)
            adPlayer.removeListener(this@VideoAdPresenter)
        }
    }

    /**
     * Runs on every progress tick and on each state change. When no ad is current, it first loads
     * the next playable one, so queued ads start without an explicit call.
     */
    fun updateAdProgress() {
        var progress = VideoProgressUpdate.NOT_READY

        if (currentAd == null) {
            pollReadyAd()?.also { nextAd ->
                loadAd(nextAd)
            }
        }

        currentAd?.also { ad ->
            if (ad is LinearCreative) {
                progress = adProgress
                // Dispatch skip event.
                if (ad.skipOffset > 0 && progress.currentTimeMillis > ad.skipOffset && skipRequested.get().not()) {
                    skipRequested.set(true)
                    dispatchEvent(ad, AdEventType.SKIPPABLE_STATE_CHANGED)
                }
                // Dispatch progress event.
                dispatchEvent(ad, AdEventType.AD_PROGRESS)
            } else if (ad is ParcelableNonLinearAd) {
                progress = contentProgress
            }
            // Update creative-specific listener.
            ad.updateProgress(ad.creative, progress, emptyMap<String, String>())
        }

        // The views are refreshed even with no ad, in which case they receive NOT_READY progress.
        overlayView?.update(
            playerState,
            progress,
            adPlayer.isMuted,
        )
        companionView?.update(
            playerState,
            progress,
            adPlayer.isMuted,
        )
    }

    /**
     * Fires only when no ad is current. In-stream content is asked to resume unless it has already
     * completed or the player never left NONE, and ALL_ADS_COMPLETED follows in every case.
     */
    override fun onRequestFinished() {
        if (currentAd == null) {
            if (inStreamAd && contentCompleted.get().not() && playerState != PlayerState.STATE_NONE) {
                notifyListener(null, AdEventType.CONTENT_RESUME_REQUESTED)
            }
            notifyListener(null, AdEventType.ALL_ADS_COMPLETED)
        }
    }

    /**
     * A zero offset is always playable. A positive offset needs content progress inside its
     * window, for example 5000 accepts 7000 but not 16000. A negative offset waits until content
     * has completed.
     */
    fun isAdPlayable(adWithTracker: TypedSelectedAd<*>): Boolean {
        val progress = contentProgress
        val adPodTime = adWithTracker.adPodInfo.timeOffsetMillis
        if (adPodTime != 0L) {
            if (adPodTime > 0) {
                if (progress.currentTimeMillis !in adPodTime..adPodTime + POD_WINDOW_MS) {
                    return false
                }
            } else {
                if (contentCompleted.get().not()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Makes the ad current and binds the views to it before any player work. For linear ads,
     * in-stream content is asked to pause before the player loads the media. Non-linear ads cannot
     * be shown outside in-stream mode and fail at once.
     */
    private fun loadAd(trackedAd: TypedSelectedAd<*>) {
        currentAd = trackedAd
        initializeResolvedAdViewIfPossible(trackedAd)
        initializeCompanionAdViewIfPossible(trackedAd)
        trackedAd.setListener { adEventType ->
            dispatchEvent(trackedAd, adEventType)
        }
        if (trackedAd is LinearCreative) {
            if (inStreamAd) {
                dispatchEvent(trackedAd, AdEventType.CONTENT_PAUSE_REQUESTED)
            }
            adPlayer.addListener(this@VideoAdPresenter)
            adPlayer.loadAd(trackedAd.mediaFileInfo, trackedAd.adPodInfo)
        } else if (trackedAd is ParcelableNonLinearAd && !inStreamAd) {
            handleAdError(trackedAd, VideoAdPlayError(
                errorCode = ErrorCode.NON_LINEAR_AD_RENDERING_FAILED,
                message = "Unable to display NonLinearAd because content progress provider is null.",
            ), trackedAd.creative)
        }
    }

    /**
     * Must precede loading. It stores the options and listener, adds a freshly created overlay
     * view to the container, then registers with the loader and starts it.
     */
    fun initialize(renderingOptions: VideoAdsRenderingOptions, listener: AdEventListener) {
        this@VideoAdPresenter.renderingOptions = renderingOptions
        this@VideoAdPresenter.listener = listener
        overlayView = renderingOptions.adOverlayViewFactory.create(context).also {
            adContainer.addView(it)
        }
        this@VideoAdPresenter.adLoader.adLoadListener = this@VideoAdPresenter
        this@VideoAdPresenter.adLoader.start(renderingOptions)
    }

    /**
     * Ads without companions are skipped. If a slot exists, a factory failure becomes an ad error
     * and a null view leaves companionView unset.
     */
    private fun initializeCompanionAdViewIfPossible(trackedAd: TypedSelectedAd<*>) {
        if (trackedAd.companions.isEmpty()) return
        val slot = companionSlot
        if (slot != null) {
            try {
                companionView = renderingOptions.companionAdViewFactory.create(
                    context,
                    slot,
                    trackedAd.companions,
                )?.apply {
                    eventListener = EventListener { eventProvider ->
                        handleEvent(trackedAd, eventProvider)
                    }
                }
            } catch (e: VideoAdException) {
                handleAdError(trackedAd, e, null)
            }
        } else {
            // Without a slot, the first companion marked ALL or ANY ends the method with one
            // required-companion error; optional companions are dropped silently.
            trackedAd.companions.forEach { companion ->
                if (companion.required == ResolvedCompanion.RequiredType.ALL || companion.required == ResolvedCompanion.RequiredType.ANY) {
                    return handleAdError(trackedAd, VideoAdPlayError(
                        errorCode = ErrorCode.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
                        message = "Failed to display required companion.",
                    ), null)
                }
            }
        }
    }

    /**
     * Every ad joins the queue. Unless a non-linear pause is pending, a progress pass may start it
     * right away, and it is then announced as LOADED.
     */
    override fun onAdLoaded(adWithTracker: TypedSelectedAd<*>) {
        adQueue += adWithTracker
        if (resumePending.get().not()) {
            updateAdProgress()
            dispatchEvent(adWithTracker, AdEventType.LOADED)
        }
    }

    /**
     * Asks in-stream content to resume only when no ad is current and the player has left NONE.
     */
    override fun onRequestCancelled() {
        if (currentAd == null && inStreamAd && playerState != PlayerState.STATE_NONE) {
            notifyListener(null, AdEventType.CONTENT_RESUME_REQUESTED)
        }
    }

    /**
     * While an ad plays, a load error is tracked against the suggested creative and logged, and
     * loading stops so the current ad keeps playing. With nothing playing, the error goes through
     * normal handling.
     */
    override fun onAdError(adWithTracker: SuggestedCreativeAd?, error: VideoAdLoadError) {
        if (currentAd != null) {
            // Do not stop ad playback
            adWithTracker?.also { adTs ->
                adTs.suggestedCreative.also { creative ->
                    adTs.trackError(creative, mapOf("ERRORCODE" to error.errorCode.code.toString()))
                }
            }
            notifyListener(adWithTracker, AdEventType.LOG, buildErrorData(error))
            adLoader.stopLoading()
        } else {
            handleAdError(adWithTracker, error)
        }
    }

    /**
     * Rebinds the overlay to this ad, so its clicks and controls act on the ad being loaded.
     */
    private fun initializeResolvedAdViewIfPossible(trackedAd: TypedSelectedAd<*>) {
        overlayView?.also { view ->
            view.eventListener = EventListener { eventProvider ->
                handleEvent(trackedAd, eventProvider)
            }
            view.initialize(trackedAd, adsRequest, renderingOptions)
        }
    }

    /**
     * For a code of 402 with no message, the map holds the error type's name, errorCode "402" and
     * errorMessage "Unknown error.".
     */
    private fun buildErrorData(error: VideoAdException): Map<String, String> {
        val type = error.errorType
        val errorData = mutableMapOf<String, String>()
        errorData["type"] = type.name
        errorData["errorCode"] = "${error.errorCode.code}"
        errorData["errorMessage"] = error.message ?: "Unknown error."
        return errorData
    }

    /**
     * STARTED, AD_CLICKED, MEDIA_LOADED and COMPLETED fire the matching tracker on the ad's
     * creative before the listener hears the event. A null ad skips tracking but is still
     * notified.
     */
    private fun dispatchEvent(
        trackedAd: TypedSelectedAd<*>?,
        adEventType: AdEventType,
        adData: Map<String, String> = emptyMap(),
    ) {
        if (trackedAd != null) {
            when (adEventType) {
                AdEventType.STARTED -> {
                    trackedAd.trackImpression(trackedAd.creative)
                }
                AdEventType.AD_CLICKED -> {
                    trackedAd.trackClick(trackedAd.creative)
                }
                AdEventType.MEDIA_LOADED -> {
                    trackedAd.trackLoaded(trackedAd.creative)
                }
                AdEventType.COMPLETED -> {
                    trackedAd.trackComplete(trackedAd.creative)
                }
                else -> {
                    // Do nothing
                }
            }
        }
        notifyListener(trackedAd, adEventType, adData)
    }

    private fun notifyListener(
        ad: SelectedAd?,
        adEventType: AdEventType,
        adData: Map<String, String> = emptyMap(),
    ) {
        val adEvent = VideoAdEventImpl(ad, adEventType, adData)
        listener?.onAdEvent(adEvent)
    }

    private fun notifyAdError(adError: VideoAdException) {
        listener?.onAdError(adError)
    }

    /**
     * Repeated values are ignored, so updateAdProgress runs only on real transitions. This call
     * can itself load the next ad when none is current.
     */
    private fun setPlayerState(value: PlayerState) {
        if (playerState != value) {
            playerState = value
            updateAdProgress()
        }
    }

    // Event dispatching

    private fun handleEvent(trackedAd: TypedSelectedAd<*>, eventProvider: AdEventProvider) {
        // Routes by event family; any other provider is ignored.
        if (eventProvider is PlayerEvent) {
            handlePlayerEvent(trackedAd, eventProvider)
        } else if (eventProvider is NonLinearEvent) {
            handleNonLinearEvent(trackedAd, eventProvider)
        } else if (eventProvider is AdEvent) {
            handleCompanionEvent(trackedAd, eventProvider)
        } else if (eventProvider is IconEvent) {
            handleIconEvent(trackedAd, eventProvider)
        }
    }

    /**
     * Most controls fire their tracker, then the event, then the player action.
     */
    private fun handlePlayerEvent(trackedAd: TypedSelectedAd<*>, playerEvent: PlayerEvent) {
        when (playerEvent) {
            is MuteClickEvent -> {
                trackedAd.trackMute(trackedAd.creative)
                dispatchEvent(trackedAd, AdEventType.MUTE_CLICKED)
                adPlayer.mute(true)
            }
            is UnmuteClickEvent -> {
                trackedAd.trackUnmute(trackedAd.creative)
                dispatchEvent(trackedAd, AdEventType.UNMUTE_CLICKED)
                adPlayer.mute(false)
            }
            is PauseClickEvent -> {
                trackedAd.trackPause(trackedAd.creative)
                dispatchEvent(trackedAd, AdEventType.PAUSE_CLICKED)
                pauseAd()
            }
            is ResumeClickEvent -> {
                trackedAd.trackResume(trackedAd.creative)
                dispatchEvent(trackedAd, AdEventType.RESUME_CLICKED)
                resumeAd()
            }
            is SkipClickEvent -> {
                // The skip tracker fires only once the skip offset has been reached, but the skip
                // itself proceeds regardless.
                if (skipRequested.get()) {
                    trackedAd.trackSkip(trackedAd.creative)
                }
                skipAd()
            }
            is CompleteEvent -> {
                trackedAd.trackPlayerExpand(trackedAd.creative)
            }
            is StartEvent -> {
                trackedAd.trackPlayerCollapse(trackedAd.creative)
            }
            is ClickThroughEvent -> {
                // The click-through URL is used only when the request enables video click tags;
                // otherwise the click is reported as not working.
                val url = if (adsRequest.useVideoClicksTag) {
                    trackedAd.creative.clickThroughUrlTemplate
                } else {
                    null
                }
                if (url.isNullOrBlank()) {
                    dispatchEvent(trackedAd, AdEventType.AD_CLICKED_BUT_NOT_WORK)
                } else {
                    // AD_CLICKED is sent only when the click handler reports that it handled the
                    // URL; a false result sends nothing.
                    val handled = clickHandler.handleClick(context, url)
                    if (handled) {
                        dispatchEvent(trackedAd, AdEventType.AD_CLICKED)
                    }
                }
            }
            is CloseEvent -> {
                dispatchEvent(currentAd, AdEventType.AD_CLOSE_REQUESTED)
            }
            is RewindClickEvent -> {
                trackedAd.trackRewind(trackedAd.creative)
                dispatchEvent(trackedAd, AdEventType.REWIND_CLICKED)
                restartAd()
            }
        }
    }

    /**
     * A click-through URL is opened only for the started event. An error event reports the
     * non-linear creative through handleAdError.
     */
    private fun handleNonLinearEvent(trackedAd: TypedSelectedAd<*>, nonLinearEvent: NonLinearEvent) {
        val ad = nonLinearEvent.resolvedNonLinear
        if (nonLinearEvent is NonLinearEvent.NonLinearStarted) {
            val url = ad.clickThroughUrlTemplate
            if (url != null) {
                val handled = clickHandler.handleClick(context, url)
                if (handled) {
                    dispatchEvent(trackedAd, AdEventType.AD_CLICKED)
                }
            }
        } else if (nonLinearEvent is NonLinearEvent.NonLinearPaused) {
            trackedAd.trackImpression(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearResumed) {
            trackedAd.trackAcceptInvitation(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearCompleted) {
            trackedAd.trackAdExpand(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearSkipped) {
            trackedAd.trackAdCollapse(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearMuted) {
            trackedAd.trackMinimize(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearUnmuted) {
            trackedAd.trackClose(ad)
        } else if (nonLinearEvent is NonLinearEvent.NonLinearError) {
            handleAdError(trackedAd, VideoAdPlayError(nonLinearEvent.errorCode, "Failed to load Non linear ad."), ad)
        }
    }

    /**
     * Display initializes the companion view, a click notifies the slot's click listeners after
     * tracking, and an error disposes of the view before reporting.
     */
    private fun handleCompanionEvent(trackedAd: TypedSelectedAd<*>, companionEvent: AdEvent) {
        if (companionEvent is AdEvent.DisplayedEvent) {
            companionView?.initialize(companionEvent.resolvedCompanion, adsRequest, renderingOptions)
        } else if (companionEvent is AdEvent.ClickedEvent) {
            trackedAd.trackClick(companionEvent.resolvedCompanion)
            (companionSlot as? CompanionAdSlotImpl)?.clickListeners?.forEach { listener ->
                listener.onCompanionAdClick()
            }
        } else if (companionEvent is AdEvent.LoadedEvent) {
            trackedAd.trackImpression(companionEvent.resolvedCompanion)
        } else if (companionEvent is AdEvent.ClosedEvent) {
            // A close is honored only while the companion shows an end card; it then resets state
            // and moves on to the next ad.
            if (hasEndCard()) {
                setPlayerState(PlayerState.STATE_NONE)
                companionView?.destroy()
                companionView = null
                trackedAd.trackClose(trackedAd.creative)
                playNextOrResumeContent()
            }
        } else if (companionEvent is AdEvent.ErrorEvent) {
            companionView?.destroy()
            companionView = null
            handleAdError(trackedAd, VideoAdPlayError(companionEvent.errorCode, "Failed to load companion ad."), companionEvent.resolvedCompanion)
        }
    }

    /**
     * Icon tracking goes straight to the tracker, and only clicks reach the listener.
     */
    private fun handleIconEvent(trackedAd: TypedSelectedAd<*>, iconEvent: IconEvent) {
        val icon = iconEvent.resolvedIcon
        val tracker = trackedAd.tracker
        if (iconEvent is IconEvent.IconViewed) {
            tracker.fireIconImpression(icon)
        } else if (iconEvent is IconEvent.IconClicked) {
            tracker.fireIconClick(icon)
            dispatchEvent(trackedAd, AdEventType.ICON_CLICKED)
        }
    }

    /**
     * Tracks the error on the given creative first. Companion failures are only logged. Other
     * errors log and advance once the loader has loaded, log and resume content when it is only
     * ready, and otherwise reach the listener as a fatal error.
     */
    private fun handleAdError(trackedAd: BaseSelectedAd?, error: VideoAdException, creative: ResolvedCreative? = null) {
        trackedAd?.trackError(creative, mapOf("ERRORCODE" to error.errorCode.code.toString()))
        val errorData = buildErrorData(error)
        when (error.errorCode) {
            ErrorCode.COMPANION_AD_RENDERING_FAILED,
            ErrorCode.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
            ErrorCode.COMPANION_AD_FETCHING_FAILED,
            ErrorCode.COMPANION_ASSET_MISMATCH,
            -> {
                notifyListener(currentAd, AdEventType.LOG, errorData)
            }
            else -> {
                if (adLoader.isLoaded) {
                    notifyListener(currentAd, AdEventType.LOG, errorData)
                    playNextOrResumeContent()
                } else {
                    if (adLoader.isReady) {
                        notifyListener(currentAd, AdEventType.LOG, errorData)
                        notifyListener(currentAd, AdEventType.CONTENT_RESUME_REQUESTED)
                    } else {
                        notifyAdError(error)
                    }
                }
            }
        }
        // Play errors on linear ads are also sent to analytics with the media URL, type and
        // delivery, using "Unknown" when delivery is null.
        if (error.errorType == ErrorType.PLAY) {
            (trackedAd as? LinearCreative)?.mediaFileInfo?.let { mediaFileInfo ->
                AnalyticsLogger.reportErrorLog(ErrorCategory.VIDEO_ERROR, error, mapOf(
                    "mediaUrl" to mediaFileInfo.mediaUrl,
                    "mediaType" to mediaFileInfo.mediaType,
                    "mediaDelivery" to (mediaFileInfo.mediaDelivery?.name ?: "Unknown"),
                ))
            }
        }
    }

    /**
     * Implemented by the presenter's owner. onAdError receives only errors raised while the loader
     * is neither loaded nor ready.
     */
    interface AdEventListener {
        fun onAdEvent(adEvent: VideoAdEvent)

        fun onAdError(adError: VideoAdException)
    }
}
