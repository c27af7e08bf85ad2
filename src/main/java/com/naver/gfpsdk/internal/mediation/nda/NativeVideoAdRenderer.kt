/*
 * Renders a video native ad inside the media view it is given at load. Loading builds an
 * OutStreamVideoAdView, initializes its playback with a copy of the video request, and creates an
 * AdsManager whose error and event listeners report back into this renderer. Progress, mute, ended
 * and playWhenReady are copied into fields so they carry over suspend/restore and a reload of the
 * view. The autoplay behavior decides whether the SDK plays on its own, plays only on wifi, or
 * leaves playback to the app through the VideoPlayer returned by getPlaybackTarget. Most work runs
 * only while both the ads manager and the playback exist, which is from load until an error or
 * destroy.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.gfpsdk.GfpError
import ad.config.MediaType
import com.naver.gfpsdk.internal.AutoPlayConfig
import network.NetworkType
import logging.Logger
import ad.core.AlwaysAutoPlayPolicy
import ad.core.IdentityUnwrappable
import ad.core.MediaSource
import ad.core.TrackerSender
import ad.core.TypedUnwrappable
import ad.core.Unwrappable
import ad.core.VideoOptions
import ad.core.VideoOptions.LeftApplicationBehavior
import ad.core.VideoPlayer
import ad.core.WifiOnlyAutoPlayPolicy
import http.NetworkManager
import player.AdErrorListener
import player.ControlViewFactory
import ads.outstream.ui.ThumbnailOptions
import ad.config.AdErrorCode
import ad.config.AdSdk
import ad.config.ErrorLevel
import sdk.RenderType
import util.checkCollectionNotEmpty
import app.concurrent.checkNotNull
import util.checkState
import util.toNotBlankStringList
import app.video.ads.AdEvent
import app.video.ads.AdEventType
import app.video.ads.AdsManager
import app.video.ads.AudioFocusManager
import app.video.ads.VideoAdException
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Construction fails through checkState when the media type is not VIDEO, and through checkNotNull
 * when the main video request or asset is missing or when no linear SelectedAd is among the
 * resolved ads.
 */
internal class NativeVideoAdRenderer(
    resolvedAd: NdaResolvedAd,
    private val videoOptions: VideoOptions,
    private val autoPlayConfig: AutoPlayConfig,
) : MediaRenderer(resolvedAd, videoOptions.autoPlayBehavior, autoPlayConfig) {

    private val videoRequest: VideoAdsRequest = checkNotNull(resolvedAd.getVideoRequest("main_video"))
    private val adCollection = checkNotNull(resolvedAd.getBooleanAsset("main_video"))
    private val thumbnailImage = resolvedAd.getImageAsset("main_video_thumbnail_image")
    private val blurThumbnailImage = resolvedAd.getImageAsset("main_blur_video_thumbnail_image")

    /**
     * Handed to playback.initialize as backBufferLength.
     */
    private val displayMode = videoOptions.backBufferDuration
    /**
     * Falls back to FadeOutViewFactory when the options carry no overlay factory.
     */
    private val playerOptions: ControlViewFactory = videoOptions.adOverlayView ?: FadeOutControlView.FadeOutViewFactory()
    /**
     * Compares the exact class, so a subclass of ClickableVideoControlViewFactory gives false, and
     * so does the FadeOut fallback. The result is passed to the OutStreamVideoAdView constructor.
     */
    private val isDefaultPlayerOptions =
        playerOptions.javaClass == ClickableVideoControlView.ClickableVideoControlViewFactory::class.java

    private var renderView: OutStreamVideoAdView? = null
    private var playback: OutStreamVideoAdPlayback? = null
    private var adsManager: AdsManager? = null

    var qoeTracker: QoeEventTracker? = null

    /**
     * Int.MAX_VALUE means no limit, because the progress check `currentTimeMillis > autoPlayDelay`
     * can then never be true.
     */
    private var autoPlayDelay: Int = Int.MAX_VALUE

    /**
     * Becomes true once the time-limit pause has fired or the user clicked resume. After that,
     * updateAutoPlayDelay leaves the limit at Int.MAX_VALUE.
     */
    private var resumeRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by the controller's prepare. The next pause or play consumes it and restores the
     * playback instead of acting normally.
     */
    private val stopRequested: AtomicBoolean = AtomicBoolean(false)

    private var ended = false
    /**
     * Overwritten in init by isAutoPlayAllowed.
     */
    private var playWhenReady = videoRequest.adWillAutoPlay
    private var adProgress = VideoProgressUpdate.NOT_READY
    private var muted = AdSdk.sdkProperties.muteAudio
    private var callbacks: MediaSource? = null

    /**
     * Every method except setMediaSource, setMuted, getState, isPlaying and isReady goes through
     * runIfAutoPlayNone. Those calls therefore only act when the behavior unwraps to
     * IdentityUnwrappable.
     */
    private val controller: VideoPlayer = object : VideoPlayer {
        override fun prepare() {
            // Stops the playback and records whether it had ended, so a later play or pause can
            // restore it.
            runIfAutoPlayNone("stop") {
                withAdsManager { adsManager, adPlayback ->
                    stopRequested.set(true)
                    ended = adPlayback.isEnded
                    adPlayback.stop(adsManager)
                }
            }
        }

        // Forwards the event to the ads manager's current controller view, if there is one.
        override fun setErrorListener(event: AdErrorListener) {
            runIfAutoPlayNone("dispatchUserActivationPlayerEvent") {
                withAdsManager { adsManager, _ ->
                    adsManager.currentAdControllerView?.dispatchEvent(event)
                }
            }
        }

        override fun setMediaSource(callbacks: MediaSource) {
            this@NativeVideoAdRenderer.callbacks = callbacks
        }

        override fun setMuted(muted: Boolean) {
            playback?.mute(muted)
        }

        // Returns NOT_READY before load and after the playback is released.
        override fun getState(): VideoProgressUpdate = playback?.getAdProgress() ?: VideoProgressUpdate.NOT_READY

        override fun isPlaying(): Boolean {
            return playback?.isMuted ?: muted
        }

        override fun isReady(): Boolean {
            return playback?.isPlaying ?: false
        }

        override fun pause() {
            runIfAutoPlayNone("pause") {
                withAdsManager { adsManager, adPlayback ->
                    if (stopRequested.compareAndSet(true, false)) {
                        adPlayback.restore(adsManager, false)
                        return@withAdsManager
                    }
                    ended = adPlayback.isEnded
                    adsManager.pause()
                }
            }
        }

        override fun play() {
            runIfAutoPlayNone("play") {
                withAdsManager { adsManager, adPlayback ->
                    when {
                        // A play that follows prepare restores the playback, passing `!isNotIdle`
                        // as its play-when-ready value.
                        stopRequested.compareAndSet(true, false) -> {
                            adPlayback.restore(adsManager, !isNotIdle)
                        }

                        // An ended video is rewound to 0 and then resumed.
                        adPlayback.isEnded -> {
                            adPlayback.seekTo(0L)
                            adsManager.resume()
                        }

                        // Otherwise the manager is resumed only when isNotIdle is false. When it
                        // is true, play does nothing.
                        !isNotIdle -> {
                            adsManager.resume()
                        }
                    }
                }
            }
        }

        override fun seekTo(positionMillis: Long) {
            runIfAutoPlayNone("seekTo") {
                playback?.seekTo(positionMillis)
            }
        }

        // Controller calls are only honoured when the SDK does not drive playback itself.
        private inline fun runIfAutoPlayNone(functionName: String, callback: () -> Unit) {
            if (videoAdsPlayerState == IdentityUnwrappable) {
                callback()
            } else {
                Logger.w(
                    "GfpNativeVideoController",
                    "GfpNativeVideoController.$functionName() can only be processed when GfpNativeVideoOptions.autoPlayBehavior is set to AutoPlayBehavior.None"
                )
            }
        }
    }

    /**
     * Recomputed from videoOptions.autoPlayBehavior on every access, so the policy checks always
     * see its current value.
     */
    private val videoAdsPlayerState: Unwrappable
        get() {
            return videoOptions.autoPlayBehavior.unwrap()
        }

    private lateinit var linearAd: SelectedAd

    init {
        val mediaType = resolvedAd.getMediaType()
        checkState(
            mediaType == MediaType.VIDEO,
            "Invalid media type. $mediaType",
        )
        updateAutoPlayDelay()
        playWhenReady = isAutoPlayAllowed(videoAdsPlayerState)
        val resolvedAds = adCollection.vastData.resolvedAds
        checkCollectionNotEmpty(resolvedAds, "resolvedAds")
        // Takes the first linear SelectedAd. A LOADED event later replaces it with the ad that was
        // actually loaded.
        linearAd = checkNotNull(
            resolvedAds
                .filterIsInstance<SelectedAd>()
                .firstOrNull { it.isLinear }
        )
    }

    /**
     * Resumes only when playWhenReady is set, and only once load has created the manager and the
     * playback.
     */
    override fun onResume() {
        withAdsManager { adsManager, _ ->
            if (!playWhenReady) return@withAdsManager
            adsManager.resume()
        }
    }

    /**
     * Acts only when the behavior is a TypedUnwrappable. USE_PAUSE_RESUME marks a pending play and
     * pauses through updatePlayWhenReady(true), which also reads playWhenReady back from the
     * playback.
     */
    override fun onBackground() {
        videoAdsPlayerState.unwrapBy<TypedUnwrappable> { autoPlayBehavior ->
            when (autoPlayBehavior.innerType) {
                LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    pendingPlay.set(true)
                    updatePlayWhenReady(true)
                }

                // Saves progress, mute and ended before suspending, so a restore or a later load
                // can continue from the same point.
                LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    withAdsManager { adsManager, adPlayback ->
                        adProgress = adPlayback.getAdProgress()
                        muted = adPlayback.isMuted
                        ended = adPlayback.isEnded
                        adPlayback.suspend(adsManager)
                    }
                }

                else -> {
                    /** no-op */
                }
            }
        }
    }

    override fun getAudioFocusController(): AudioFocusManager? {
        return playback?.audioFocusManager
    }

    override fun getBlurDrawable(): Drawable? {
        return blurThumbnailImage?.imageView?.drawable
    }

    override fun getAspectRatio(): Float {
        return SelectedAd.getLinearAspectRatio(linearAd)
    }

    /**
     * Nulling both fields makes every later withAdsManager call a no-op.
     */
    private fun releasePlayback() {
        playback?.destroy()
        playback = null
        adsManager?.destroy()
        adsManager = null
    }

    // Always-auto-play on a non-wifi network only plays for the configured time until the user resumes.
    private fun updateAutoPlayDelay() {
        // Reset on every call. Example: with always-autoplay on a cellular network, no resume yet
        // and timeInMillis 3000, the limit becomes 3000 ms. On wifi, or after a resume, it stays
        // at Int.MAX_VALUE.
        autoPlayDelay = Int.MAX_VALUE
        if (videoAdsPlayerState !is AlwaysAutoPlayPolicy) return
        if (resumeRequested.get()) return
        if (NetworkManager.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) return
        autoPlayDelay = autoPlayConfig.timeInMillis
    }

    /**
     * When autoplay is allowed, this only sets playWhenReady and marks a pending play. Otherwise
     * it clears the pending play and calls updatePlayWhenReady(!playWhenReady). If playWhenReady
     * was false, the value is first read back from the playback. In both cases the state is saved
     * and the manager paused.
     */
    override fun onPlaybackStateChanged(old: Unwrappable, new: Unwrappable) {
        updateAutoPlayDelay()

        if (isAutoPlayAllowed(videoAdsPlayerState)) {
            playWhenReady = true
            pendingPlay.compareAndSet(false, true)
            return
        } else {
            pendingPlay.set(false)
        }
        updatePlayWhenReady(!playWhenReady)
    }

    override fun load(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: NdaRenderer.RendererCallback,
    ) {
        // The base load runs first, before any view is built.
        super.load(context, renderingOptions, callback)

        val mediaView = renderingOptions.mediaView
        val renderView = OutStreamVideoAdView(context, isDefaultPlayerOptions)
        renderView.setScale(SelectedAd.getLinearAspectRatio(linearAd))
        val playback = renderView.playbackView
        playback.setBackgroundColor(Color.TRANSPARENT)

        // On a repeated load, the previous view is removed from the media view before the new one
        // is added.
        this.renderView?.let(mediaView::removeView)
        mediaView.addView(renderView)

        NdaAdUtils.applyCacheSettings()

        // Autoplay goes into the request only when no play is pending and playWhenReady holds. For
        // example, pendingPlay true gives adWillAutoPlay false.
        val adWillAutoPlay = pendingPlay.get().not() && playWhenReady
        // The copy carries the current mute state, so a reload keeps the user's mute choice.
        val targetAd: VideoAdsRequest = videoRequest.copy(adWillPlayMuted = muted, adWillAutoPlay = adWillAutoPlay)

        renderView.updateAutoPlayNotice(autoPlayDelay, adProgress.currentTimeMillis, targetAd.adWillAutoPlay)
        // The saved adProgress and ended flags are passed in so the new playback continues where
        // the previous one stopped.
        playback.initialize(
            request = targetAd,
            state = adProgress,
            backBufferLength = displayMode,
            thumbnail = ThumbnailOptions(thumbnailImage?.imageView?.drawable),
            blurColor = if (renderingOptions.isEnableMediaOverlayDim) Color.parseColor(
                BACKGROUND_COLOR
            ) else null,
            ended = ended,
        )

        this.renderView = renderView
        this.playback = playback
        playback.setAspectRatio(SelectedAd.getLinearAspectRatio(linearAd))

        videoOptions.qoeInfo?.let {
            // The duration falls back to 0 when no ResolvedLinear creative exists, because first()
            // throws and runCatching absorbs it.
            val duration = runCatching {
                linearAd.creatives.filterIsInstance<ResolvedLinear>().first().duration
            }.getOrDefault(0L)
            qoeTracker = QoeEventTracker(
                qoeInfo = it,
                duration = duration,
            )
        }

        val adDisplayContainer = playback.getAdDisplayContainer()
        val adsManager = AdsManager.create(context, targetAd, adCollection.vastData, adDisplayContainer)
        this.adsManager = adsManager

        adsManager.addAdErrorListener(::handleAdError)
        adsManager.addAdEventListener { adEvent ->
            handleAdEvent(adsManager, context, adEvent)
        }
        // The timeout is read from the request extras, defaulting to 8000 ms when the extra or the
        // bundle is missing.
        val requestTimeout = videoRequest.extra?.getLong("video_load_timeout") ?: 8000L
        adsManager.initialize(
            VideoAdsRenderingOptions(
                loadVideoTimeout = requestTimeout,
                adOverlayViewFactory = playerOptions,
                clickHandler = clickHandler,
                autoPrepareNextAd = false,
            )
        )
        enableAudioFocus()
    }

    private fun handleAdError(adError: VideoAdException) {
        Logger.w(LOG_TAG, "adError. $adError")
        // Playback is released before the error is reported, so later controller calls and
        // lifecycle callbacks do nothing.
        releasePlayback()
        onAdError(
            GfpError(
                AdErrorCode.NATIVE_RENDERING_ERROR,
                adError.errorCode.name,
                adError.message ?: "Failed to render Out stream video ad.",
                ErrorLevel.ERROR
            )
        )
    }

    private fun handleAdEvent(adsManager: AdsManager, context: Context, adEvent: AdEvent) {
        val adEventCode = adEvent.type
        val resource = adEvent.ad
        when (adEventCode) {
            // If the event carries an ad, it replaces linearAd and the aspect ratio is updated.
            // The manager is started either way.
            AdEventType.LOADED -> {
                if (resource != null) {
                    linearAd = resource
                    playback?.setAspectRatio(SelectedAd.getLinearAspectRatio(resource))
                }
                this.adsManager?.start()
            }

            AdEventType.AD_PROGRESS -> {
                updateAutoPlayDelay()
                // Progress is read from the manager that raised the event. The withAdsManager
                // block still requires the fields to be set.
                val updatedProgress = adsManager.adProgress
                withAdsManager { adsManager, adPlayback ->
                    val currentTimeMillis = updatedProgress.currentTimeMillis
                    renderView!!.updateAutoPlayNotice(
                        autoPlayDelay,
                        currentTimeMillis,
                        adPlayback.getPlayWhenReady()
                    )
                    // Example: with a limit of 3000 and a position of 3100, the compareAndSet
                    // succeeds once and pauses. Later updates see resumeRequested true, and
                    // updateAutoPlayDelay then lifts the limit.
                    if (currentTimeMillis > autoPlayDelay && resumeRequested.compareAndSet(false, true)) {
                        adsManager.pause()
                    }
                }
                qoeTracker?.onVideoProgressUpdate(updatedProgress)
            }

            AdEventType.STARTED, AdEventType.RESUMED -> {
                qoeTracker?.startTracking()
            }

            // Clearing playWhenReady and the progress makes a later load start from the beginning
            // without autoplay.
            AdEventType.COMPLETED-> {
                playWhenReady = false
                adProgress = VideoProgressUpdate.NOT_READY
                qoeTracker?.sendTrackingCompleteEvent()
            }

            AdEventType.PAUSED -> {
                qoeTracker?.sendTrackingPauseEvent()
            }

            // A user pause saves the current state and clears playWhenReady, so onResume will not
            // restart playback.
            AdEventType.PAUSE_CLICKED -> {
                withAdsManager { _, adPlayback ->
                    adProgress = adPlayback.getAdProgress()
                    muted = adPlayback.isMuted
                    playWhenReady = false
                    ended = adPlayback.isEnded
                }
            }

            // A user resume sets resumeRequested, so updateAutoPlayDelay removes the autoplay time
            // limit for good.
            AdEventType.RESUME_CLICKED -> {
                playWhenReady = true
                resumeRequested.set(true)
                updateAutoPlayDelay()
            }

            AdEventType.REWIND_CLICKED -> {
                playWhenReady = true
            }

            AdEventType.AD_CLICKED -> onAdClicked()

            // The click is handled here with the asset's non-blank curl and furl. Trackers are
            // sent and the click reported only when handleClick returns true.
            AdEventType.AD_CLICKED_BUT_NOT_WORK -> {
                resolvedAd.getDataAsset("main_video")?.link?.let { link ->
                    val linkCuttingLogs = toNotBlankStringList(link.curl, link.furl)
                    if (clickHandler.handleClick(context, *linkCuttingLogs.toTypedArray())) {
                        TrackerSender.sendAll(link.trackers)
                        onAdClicked()
                    }
                }
            }

            else -> { /** no-op */
            }
        }
    }

    /**
     * Views and playback references are cleared after the base destroy; releasePlayback
     * destroys the playback and the ads manager.
     */
    override fun destroy() {
        super.destroy()
        releasePlayback()
        renderView = null
        playback = null
        // The QoE tracker is destroyed and dropped, so no further progress or tracking events
        // reach it.
        qoeTracker?.destroy()
        qoeTracker = null
        releasePlayback()
    }

    override fun getRenderType(): RenderType = RenderType.VIDEO

    override fun getPlaybackTarget(): VideoPlayer = controller

    /**
     * Saves progress, mute and ended, then pauses. When the argument is true, playWhenReady is
     * first read back from the playback.
     */
    override fun updatePlayWhenReady(updatePlayWhenReady: Boolean) {
        withAdsManager { adsManager, adPlayback ->
            if (updatePlayWhenReady) {
                playWhenReady = adPlayback.getPlayWhenReady()
            }
            adProgress = adPlayback.getAdProgress()
            muted = adPlayback.isMuted
            ended = adPlayback.isEnded
            adsManager.pause()
        }
    }

    override fun onPlayWhenReadyRequested(forcePlayWhenReady: Boolean?) {
        videoAdsPlayerState.unwrapBy<TypedUnwrappable> { autoPlayBehavior ->
            val target = forcePlayWhenReady ?: playWhenReady
            when (autoPlayBehavior.innerType) {
                // Returns when the target is false. Otherwise it clears the pending play and calls
                // onResume, which still resumes only if the playWhenReady field is true.
                LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    if (!target) return@unwrapBy
                    pendingPlay.set(false)
                    onResume()
                }

                LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    withAdsManager { adsManager, adPlayback ->
                        if (!target && playWhenReady) {
                            pendingPlay.set(true)
                        }
                        adPlayback.restore(adsManager, target)
                    }
                }

                else -> {
                    /** no-op */
                }
            }
        }
    }

    /**
     * The wifi-only policy checks the network type on every call. IdentityUnwrappable never allows
     * autoplay.
     */
    private fun isAutoPlayAllowed(autoPlayState: Unwrappable): Boolean {
        return when (autoPlayState) {
            is WifiOnlyAutoPlayPolicy -> {
                NetworkManager.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
            }

            is AlwaysAutoPlayPolicy -> {
                true
            }

            is IdentityUnwrappable -> {
                false
            }
        }
    }

    /**
     * Reads both fields once into locals and runs the block only when both are non-null.
     */
    private inline fun withAdsManager(callback: (adsManager: AdsManager, adPlayback: OutStreamVideoAdPlayback) -> Unit) {
        val (adsManager, playback) = adsManager to playback
        if (adsManager != null && playback != null) {
            callback(adsManager, playback)
        }
    }

    /**
     * Runs the block only when the receiver is a TypedUnwrappable. Otherwise it does nothing.
     */
    private inline fun Unwrappable.unwrapBy(callback: (TypedUnwrappable) -> Unit) {
        (this as? TypedUnwrappable)?.let(callback)
    }

    companion object {
        private const val LOG_TAG = "t1"
        /**
         * Parsed with Color.parseColor at load to give the dim color.
         */
        const val BACKGROUND_COLOR = "#14000000"
    }
}
