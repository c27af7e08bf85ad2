/*
 * Hosts an out-stream video ad in a frame layout that stacks a texture view, a saved-frame view, a
 * thumbnail, a dimming layer, an overlay and a buffering spinner over one video player. An ad
 * manager drives playback through the inner AdPlayer adapter, while player events go through
 * playerListener, which turns them into PlaybackListener callbacks and tracks a local PlayerState.
 * initialize must run first to register playerListener and seed state. After that, loadAd starts a
 * video, and suspend/stop release the player until restore rebuilds it. Mute, autoplay and
 * position are cached in fields so they survive a player release and are reapplied on reload.
 */
package com.naver.ads.video.player

import util.measureExactly
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import logging.Logger
import app.video.ads.VideoAdPlayError
import app.video.ads.AdsManager
import app.video.ads.AudioFocusManager
import app.video.ads.ErrorCode
import app.video.ads.PlayerState
import com.selrelix.zenneto.R
import app.video.ads.VideoProgressUpdate
import ad.media.ResolvedAdMediaInfo
import ads.outstream.ui.AdPlayer
import ads.outstream.ui.BufferingOrThumbnailVisibleOption
import ads.outstream.ui.CompanionAdSlot
import ads.outstream.ui.NoBufferingOrThumbnailOption
import ads.outstream.ui.PlaybackListener
import ads.outstream.ui.PlaybackState
import ads.outstream.ui.PlayerListener
import ads.outstream.ui.ThumbnailOptions
import ads.outstream.ui.TransformOption
import ads.outstream.ui.VideoAdDisplayContainer
import ads.outstream.ui.VideoPlayer
import com.naver.ads.internal.video.DefaultPlayer
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAdPodInfo
import kotlin.math.max

class OutStreamVideoAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textureView: ResizableTextureView
    private val bufferingView: ProgressBar
    private val frameView: SavedFrameView
    private val thumbnailView: TransformImageView
    private val player: VideoPlayer
    private val dimmedView: View
    private val adOverlayView: ViewGroup
    private val adPlayback: AdPlayer
    /**
     * Set by loadAd and cleared by destroy; while null, every player event is ignored and seekTo
     * does nothing.
     */
    private var mediaInfo: ResolvedAdMediaInfo? = null
    private var playWhenReady = false
    private var muted = false
    private var saveLastFrame = false
    /**
     * True after suspend or stop release the player, so getAdProgress returns the stored value
     * instead of reading the released player.
     */
    private var playerReleased = false
    /**
     * Last known progress; also the position that loadAd and restore seek to.
     */
    private var adProgress: VideoProgressUpdate = VideoProgressUpdate.NOT_READY
    /**
     * Local view of the ad lifecycle, used to tell a resume from a fresh play and to ignore pauses
     * that don't follow playing.
     */
    private var playerState: PlayerState = PlayerState.STATE_NONE
    private var bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption =
        NoBufferingOrThumbnailOption

    private val playerListener = object : PlayerListener {
        // The mute flag is cached even with no ad loaded, so the next loadAd or restore reapplies
        // it.
        override fun onMuteChanged(muted: Boolean) {
            this@OutStreamVideoAdPlayback.muted = muted
            val info = mediaInfo ?: return
            listeners.forEach { listener ->
                listener.onMuteChanged(info, muted)
            }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            val info = mediaInfo ?: return

            when (playbackState) {
                PlaybackState.PREPARING -> {
                    updateBufferingVisibility(show = true, isEnd = false)
                    listeners.forEach {
                        it.onBuffering(info)
                    }
                }

                PlaybackState.PREPARED -> {
                    // Reads live progress before deciding whether a previously ended ad is being
                    // replayed.
                    val currentProgress = getAdProgress()
                    // An ended ad that prepares again more than one second before its end is
                    // treated as restarted: with duration 30000 and position 28000, 28000 <= 29000
                    // resets the state to NONE, but at position 29500 it stays ENDED.
                    if (isEnded &&
                        currentProgress.currentTimeMillis <= currentProgress.durationTimeMillis - 1000
                    ) {
                        playerState = PlayerState.STATE_NONE
                    }
                    // An ended ad keeps the thumbnail or end state visible instead of hiding it on
                    // prepare.
                    if (!isEnded) {
                        updateBufferingVisibility(show = false, isEnd = false)
                    }
                    listeners.forEach { listener ->
                        listener.onPrepared(info)
                    }
                }

                PlaybackState.PLAYING -> {
                    updateBufferingVisibility(show = false, isEnd = false)
                    // Once frames render again, any frame captured at pause or end is dropped.
                    clearSavedFrame()
                    val previousState = playerState
                    playerState = PlayerState.STATE_PLAYING
                    // A PLAYING event reports onResume only after a pause, including the PAUSED
                    // state that initialize sets for a nonzero start position; from NONE, PLAYING
                    // or ENDED it reports onPlay.
                    when (previousState) {
                        PlayerState.STATE_PAUSED -> {
                            listeners.forEach { listener ->
                                listener.onResume(info)
                            }
                        }

                        PlayerState.STATE_NONE,
                        PlayerState.STATE_PLAYING,
                        PlayerState.STATE_ENDED -> {
                            listeners.forEach { listener ->
                                listener.onPlay(info)
                            }
                        }

                        else -> Unit
                    }
                }

                PlaybackState.PAUSED -> {
                    // Only a pause that follows playing is reported, so repeated PAUSED events or
                    // a pause before playback fire no onPause.
                    if (playerState == PlayerState.STATE_PLAYING) {
                        captureLastFrame()
                        playerState = PlayerState.STATE_PAUSED
                        listeners.forEach { listener ->
                            listener.onPause(info)
                        }
                    }
                }

                PlaybackState.ENDED -> {
                    // The last frame is captured before the ended callbacks so it stays on screen
                    // if saveLastFrame is on.
                    captureLastFrame()
                    playerState = PlayerState.STATE_ENDED
                    updateBufferingVisibility(show = true, isEnd = true)
                    listeners.forEach { listener ->
                        listener.onEnded(info)
                    }
                    // Reset after the listeners run, so they can still read the final progress in
                    // onEnded.
                    adProgress = VideoProgressUpdate.NOT_READY
                }

                else -> Unit
            }
        }

        override fun onPlayerError(error: Throwable) {
            val info = mediaInfo ?: return
            listeners.forEach {
                it.onError(info, VideoAdPlayError(ErrorCode.VIDEO_PLAY_ERROR, error))
            }
        }
    }

    private val listeners: MutableList<PlaybackListener> = mutableListOf()

    val isEnded: Boolean
        get() = playerState == PlayerState.STATE_ENDED

    init {
        inflate(context, R.layout.naver__ads__outstream_video_ad_playback, this)
        setBackgroundColor(Color.BLACK)
        contentDescription = context.resources.getString(R.string.naver__ads__player_video_ad_description)
        textureView = findViewById(R.id.texture_view)
        bufferingView = findViewById(R.id.buffering_view)
        frameView = findViewById(R.id.frame_view)
        thumbnailView = findViewById(R.id.thumbnail_view)
        // The player draws into textureView; the same texture is later captured by
        // captureLastFrame.
        player = VideoPlayer.create(context).apply {
            setVideoTextureView(textureView)
        }

        dimmedView = findViewById(R.id.dimmed_view)

        adOverlayView = findViewById(R.id.ad_overlay_view)
        // Adapter that lets an ad manager control the player, delegating state queries to this
        // view.
        adPlayback = object : AdPlayer {
            override fun addListener(listener: PlaybackListener) {
                listeners.add(listener)
            }

            override fun getAdProgress(): VideoProgressUpdate {
                return this@OutStreamVideoAdPlayback.getAdProgress()
            }

            override fun getVolume(): Int {
                // Scales the player's volume to a whole percentage, e.g. 0.5 becomes 50.
                return (player.volume * 100).toInt()
            }

            override fun isEnded(): Boolean {
                return this@OutStreamVideoAdPlayback.isEnded
            }

            override fun isMuted(): Boolean {
                return player.isMuted
            }

            // Applies the cached mute and autoplay flags and seeks to the stored position, so a
            // reload after suspend continues where it left off.
            override fun loadAd(adMediaInfo: ResolvedAdMediaInfo, adPodInfo: ResolvedAdPodInfo) {
                mediaInfo = adMediaInfo
                playerReleased = false
                player.mute(muted)
                player.setVideoPath(adMediaInfo.mediaUrl)
                player.setMaxBitrateKbps(adMediaInfo.maxBitrateKbps)
                player.playWhenReady = playWhenReady
                player.seekTo(adProgress.currentTimeMillis)
            }

            override fun mute(mute: Boolean) {
                player.mute(mute)
            }

            override fun pauseAd(adMediaInfo: ResolvedAdMediaInfo) {
                player.pause()
            }

            override fun playAd(adMediaInfo: ResolvedAdMediaInfo) {
                player.play()
            }

            // Clears state and progress before releasing, so later getAdProgress calls report
            // NOT_READY.
            override fun release() {
                playerState = PlayerState.STATE_NONE
                this@OutStreamVideoAdPlayback.adProgress = VideoProgressUpdate.NOT_READY
                player.release()
            }

            override fun removeListener(listener: PlaybackListener) {
                listeners.remove(listener)
            }

            override fun seekTo(adMediaInfo: ResolvedAdMediaInfo, seekTimeMs: Long) {
                player.seekTo(seekTimeMs)
            }

            override fun stopAd(adMediaInfo: ResolvedAdMediaInfo) {
                playerState = PlayerState.STATE_NONE
                this@OutStreamVideoAdPlayback.adProgress = VideoProgressUpdate.NOT_READY
                player.stop()
            }
        }
    }

    /**
     * Acts only when the option is ThumbnailOptions; any other option leaves every view unchanged.
     * With a thumbnail drawable, the spinner stays hidden and the thumbnail covers the video,
     * hiding the texture unless the player is a DefaultPlayer. Without a drawable, the spinner
     * follows show but never appears at the end.
     */
    fun updateBufferingVisibility(show: Boolean, isEnd: Boolean) {
        when (val option = bufferingOrThumbnailVisibleOption) {
            is ThumbnailOptions -> {
                val thumbnailDrawable = option.thumbnailDrawable
                val visibility = if (show) {
                    VISIBLE
                } else {
                    GONE
                }

                if (thumbnailDrawable != null) {
                    bufferingView.visibility = GONE
                    thumbnailView.visibility = visibility

                    if (show) {
                        if (player !is DefaultPlayer) {
                            textureView.visibility = INVISIBLE
                        }
                    } else {
                        textureView.visibility = VISIBLE
                    }
                } else {
                    if (isEnd) {
                        bufferingView.visibility = GONE
                    } else {
                        bufferingView.visibility = visibility
                    }
                    thumbnailView.visibility = GONE
                }
            }

            else -> Unit
        }
    }

    /**
     * Does nothing unless setSaveLastFrame(true) was called.
     */
    fun captureLastFrame() {
        if (saveLastFrame) {
            frameView.captureFrame(textureView)
        }
    }

    fun clearSavedFrame() {
        frameView.clearFrame()
    }

    /**
     * Resets cached state and views to their pre-initialize values and detaches playerListener, so
     * later player events no longer reach the listeners.
     */
    fun destroy() {
        updateBufferingVisibility(show = false, isEnd = false)
        bufferingOrThumbnailVisibleOption = NoBufferingOrThumbnailOption
        thumbnailView.setImageDrawable(null)
        hideOverlayView()
        playWhenReady = false
        muted = false
        adProgress = VideoProgressUpdate.NOT_READY
        mediaInfo = null
        playerState = PlayerState.STATE_NONE
        player.removePlayerListener(playerListener)
    }

    @JvmOverloads
    fun getAdDisplayContainer(companionAdSlot: CompanionAdSlot? = null): VideoAdDisplayContainer {
        // The overlay view and the inner adapter are handed to the container, which is how an ad
        // manager reaches this playback.
        return VideoAdDisplayContainer(adOverlayView, this.adPlayback, companionAdSlot)
    }

    /**
     * Progress is read live from the player only while an ad is loaded and the player is not
     * released by suspend or stop. Otherwise the last stored value is returned, such as the one
     * saved by suspend or passed to initialize.
     */
    fun getAdProgress(): VideoProgressUpdate {
        // The stored value is overwritten on each live read, so it always holds the most recent
        // reading until a release.
        if (mediaInfo != null && !playerReleased) {
            adProgress = VideoProgressUpdate(
                currentTimeMillis = player.currentPosition,
                bufferedTimeMillis = player.bufferedPosition,
                durationTimeMillis = player.duration,
            )
        }
        return adProgress
    }

    fun getAudioFocusManager(): AudioFocusManager? {
        return player.audioFocusManager
    }

    fun getPlayWhenReady(): Boolean {
        // The cached flag is refreshed from the player so a later suspend or restore uses the
        // current value.
        playWhenReady = player.playWhenReady
        return playWhenReady
    }

    fun hideOverlayView() {
        adOverlayView.alpha = 0F
    }

    /**
     * Must be called before loading an ad, since it registers playerListener. The thumbnail is
     * shown at once, acting as a placeholder until PREPARED or PLAYING hides it.
     */
    @JvmOverloads
    fun initialize(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate = VideoProgressUpdate.NOT_READY,
        backBufferDurationMillis: Int = DEFAULT_BACK_BUFFER_DURATION_MILLIS,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption = NoBufferingOrThumbnailOption,
        dimmedColor: Int? = null,
        ended: Boolean = false,
    ) {
        this.bufferingOrThumbnailVisibleOption = bufferingOrThumbnailVisibleOption
        // Clears a drawable from an earlier initialize in case the new option has none.
        thumbnailView.setImageDrawable(null)
        if (bufferingOrThumbnailVisibleOption is ThumbnailOptions) {
            bufferingOrThumbnailVisibleOption.thumbnailDrawable?.let { thumbnailDrawable ->
                thumbnailView.setImageDrawable(thumbnailDrawable)
            }
            thumbnailView.scaleType = bufferingOrThumbnailVisibleOption.scaleType
        }
        updateBufferingVisibility(show = true, isEnd = false)

        dimmedView.visibility = GONE

        if (dimmedColor != null) {
            dimmedView.visibility = VISIBLE
            dimmedView.setBackgroundColor(dimmedColor)
        }

        showOverlayView()

        playWhenReady = adsRequest.adWillAutoPlay
        muted = adsRequest.adWillPlayMuted

        // A restored progress keeps its current and duration times, while the buffered time is
        // marked as -1.
        this.adProgress = adProgress.copy(bufferedTimeMillis = -1)

        // Derives the starting state: ended wins; otherwise a saved position such as 12000 ms
        // means PAUSED, so the first PLAYING fires onResume; a position of 0 means NONE.
        playerState = when {
            ended -> {
                PlayerState.STATE_ENDED
            }

            adProgress.currentTimeMillis > 0 -> {
                PlayerState.STATE_PAUSED
            }

            else -> {
                PlayerState.STATE_NONE
            }
        }

        // Removing before adding keeps repeated initialize calls from leaving playerListener
        // registered twice.
        player.removePlayerListener(playerListener)
        player.mute(muted)
        player.setBackBufferDurationMillis(backBufferDurationMillis)
        player.playWhenReady = playWhenReady
        player.addPlayerListener(playerListener)
    }

    /**
     * Syncs the cache from the player so suspend and loadAd reapply the real mute state.
     */
    fun isMuted(): Boolean {
        muted = player.isMuted
        return muted
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun mute(mute: Boolean) {
        muted = mute
        player.mute(mute)
    }

    /**
     * The texture view is measured first and its size decides this view's size; e.g. a 720-pixel
     * media width under an AT_MOST 1080 spec resolves to 720. The stacked layers are then forced
     * to exactly that size so they cover the video.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(textureView, widthMeasureSpec, heightMeasureSpec)
        val mediaWidth = textureView.measuredWidth
        val mediaHeight = textureView.measuredHeight
        val width: Int = resolveSize(max(suggestedMinimumWidth, mediaWidth), widthMeasureSpec)
        val height: Int = resolveSize(mediaHeight, heightMeasureSpec)
        frameView.measureExactly(width, height)
        thumbnailView.measureExactly(width, height)
        dimmedView.measureExactly(width, height)
        adOverlayView.measureExactly(width, height)
        measureChild(bufferingView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    @JvmOverloads
    fun restore(adsManager: AdsManager, forcePlayWhenReady: Boolean? = null) {
        playerReleased = false
        // Without a loaded ad, only the autoplay flag and the ad manager call below take effect.
        mediaInfo?.let {
            player.mute(muted)
            player.seekTo(adProgress.currentTimeMillis)
            player.setVideoPath(it.mediaUrl)
            player.setMaxBitrateKbps(it.maxBitrateKbps)
        }

        val playWhenReady = forcePlayWhenReady ?: this.playWhenReady
        player.playWhenReady = playWhenReady

        // An ended ad only restores its end view and makes no ad manager call; otherwise the
        // autoplay flag decides between resume and pause.
        when {
            isEnded -> {
                updateBufferingVisibility(show = true, isEnd = true)
            }

            playWhenReady -> {
                adsManager.resume()
            }

            else -> {
                adsManager.pause()
            }
        }
    }

    /**
     * Returns false and does nothing when no ad is loaded.
     */
    fun seekTo(positionMillis: Long): Boolean {
        var handled = false
        if (mediaInfo != null) {
            player.seekTo(positionMillis)
            handled = true
        }
        return handled
    }

    fun setAspectRatio(aspectRatio: Float) {
        textureView.aspectRatio = aspectRatio
    }

    /**
     * updateLayoutParams casts to RelativeLayout.LayoutParams; any failure, such as a mismatched
     * params type, is logged instead of thrown.
     */
    fun setMarginsInternally(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        try {
            textureView.updateLayoutParams<RelativeLayout.LayoutParams> {
                setMargins(marginLeft, marginTop, marginRight, marginBottom)
            }
        } catch (t: Throwable) {
            Logger.w(
                this::class.java.simpleName,
                "setMarginsInternally is failed. error: ${t.message}",
            )
        }
    }


    fun setResizeType(resizeType: Int) {
        textureView.resizeType = resizeType
    }

    fun setSaveLastFrame(saveLastFrame: Boolean) {
        this.saveLastFrame = saveLastFrame
        // Turning the feature off drops any frame already captured.
        if (!saveLastFrame) {
            clearSavedFrame()
        }
    }

    /**
     * Convenience overload that packs size and offset into PointF values; all-zero defaults with
     * TOP anchoring are passed through unchanged.
     */
    fun setTransformOptions(
        anchorType: Int = Gravity.TOP,
        targetWidth: Float = 0F,
        targetHeight: Float = 0F,
        translateX: Float = 0F,
        translateY: Float = 0F,
    ) {
        setTransformOptions(
            TransformOption(
                size = PointF(targetWidth, targetHeight),
                offset = PointF(translateX, translateY),
                anchorType = anchorType,
            )
        )
    }

    /**
     * Applies the same transform to the video and the thumbnail so the placeholder lines up with
     * the picture.
     */
    fun setTransformOptions(transformOption: TransformOption) {
        textureView.transformOption = transformOption
        thumbnailView.transform = transformOption
    }

    fun showOverlayView() {
        adOverlayView.alpha = 1F
    }

    /**
     * Unlike suspend, stop discards the position and autoplay flag, so a later restore starts from
     * the NOT_READY progress and does not auto-play unless forced.
     */
    fun stop(adsManager: AdsManager) {
        playWhenReady = false
        muted = player.isMuted
        adProgress = VideoProgressUpdate.NOT_READY
        playerReleased = true
        player.release()
        adsManager.pause()
    }

    /**
     * Progress is read before playerReleased is set, so the live position is captured and then
     * kept for restore.
     */
    fun suspend(adsManager: AdsManager) {
        playWhenReady = player.playWhenReady
        muted = player.isMuted
        adProgress = getAdProgress().copy(bufferedTimeMillis = -1)
        playerReleased = true
        adsManager.pause()
        player.release()
    }

    companion object {
        const val DEFAULT_BACK_BUFFER_DURATION_MILLIS = 0
    }
}
