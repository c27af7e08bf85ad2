/*
 * Drives the play/pause, rewind and mute controls of a video ad from player updates. It turns user
 * clicks on those controls into UI events sent through `UiEventDispatcher`. `internalUpdate` maps
 * each player-state change to a `ControlState`, and the `state` setter applies it to the playback
 * button. Every update also checks whether shown controls should auto-hide through the externally
 * assigned `animator`. `bindControls`, reached through `initialize`, seeds the button selections
 * from the request and installs the click listeners. This view itself is registered as its own
 * click listener.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.video.ads.PlayerState
import app.video.ads.TimeConverter
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import ads.outstream.ui.AdCompanionSource
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.MuteClickEvent
import ads.outstream.ui.PauseClickEvent
import ads.outstream.ui.ResumeClickEvent
import ads.outstream.ui.RewindClickEvent
import ads.outstream.ui.UiEventDispatcher
import ads.outstream.ui.UnmuteClickEvent
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R

abstract class VideoPlayerControlView(
    context: Context,
    @LayoutRes private val layoutResId: Int,
) : BaseVideoAdView<AdCompanionSource>(context), View.OnClickListener {

    sealed interface ControlState {
        object Hidden : ControlState
        /**
         * The timestamp is compared against `SystemClock.uptimeMillis()`; `Long.MAX_VALUE` keeps
         * the controls from ever auto-hiding.
         */
        data class Shown(val lastUpdateTimeMillis: Long) : ControlState
        object AutoHide : ControlState
    }

    lateinit var playbackButton: ImageButton
    lateinit var rewindButton: ImageView
    lateinit var muteButton: ImageButton
    lateinit var timeBar: VideoTimeBar
    lateinit var progressText: TextView
    /**
     * Started on entering `AutoHide`. While null, auto-hide never happens.
     */
    var animator: Animator? = null
    var state: ControlState = ControlState.Hidden
        set(value) {
            // A running hide animation is cancelled before any new state is applied, so it cannot
            // fade the button after it was shown again.
            cancelAnimator()
            when (value) {
                is ControlState.Shown -> {
                    playbackButton.visibility = View.VISIBLE
                    playbackButton.alpha = 1f
                }
                ControlState.Hidden -> {
                    playbackButton.visibility = View.GONE
                    playbackButton.alpha = 0f
                }
                ControlState.AutoHide -> {
                    playbackButton.visibility = View.VISIBLE
                    animator?.start()
                }
            }
            // The backing field is stored only after the visual change is applied.
            field = value
        }

    init {
        initViews()
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(layoutResId, this)

        playbackButton = findViewById(R.id.playback_control_button)
        rewindButton = findViewById(R.id.rewind_button)
        muteButton = findViewById(R.id.mute_control_button)
        timeBar = findViewById(R.id.time_bar)
        progressText = findViewById(R.id.position)
    }

    override fun initialize(
        source: AdCompanionSource,
        request: VideoAdsRequest,
        renderingOptions: VideoAdsRenderingOptions,
    ) {
        bindControls(source as ResolvedAd, request, renderingOptions)
    }

    override fun internalUpdate(
        state: PlayerState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
        // Control state is recomputed only when the player state changes. Mute and progress below
        // refresh on every update.
        if (lastState != state) {
            val newState = if (state == PlayerState.STATE_ENDED) {
                rewindButton.visibility = View.VISIBLE
                cancelAnimator()
                ControlState.Hidden
            } else {
                rewindButton.visibility = View.GONE
                when (state) {
                    PlayerState.STATE_PLAYING -> {
                        playbackButton.isSelected = true
                        ControlState.Shown(SystemClock.uptimeMillis())
                    }
                    PlayerState.STATE_PAUSED -> {
                        playbackButton.isSelected = false
                        // With `Long.MAX_VALUE`, the elapsed time in `updateAutoHide` is negative,
                        // so a paused player keeps its controls visible.
                        ControlState.Shown(Long.MAX_VALUE)
                    }
                    else -> {
                        // Any state other than ended, playing or paused hides the playback
                        // control.
                        ControlState.Hidden
                    }
                }
            }
            this.state = newState
            updatePlayDescription()
        }
        muteButton.isSelected = muted
        updateMuteDescription()
        progressText.text = TimeConverter.convertMillisToString(adProgress.currentTimeMillis).replace(":", "\uee01")
        // Runs on every update, so hiding happens at the first update at least 3000 ms after
        // playback started.
        updateAutoHide()
    }

    private fun updateMuteDescription() {
        // A selected button means muted, so the description names the unmute action.
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_mute_description)
        }
    }

    private fun updateAutoHide() {
        if (animator == null) return
        val currentState = state
        if (currentState is ControlState.Shown) {
            val currentTimeMillis = SystemClock.uptimeMillis()
            // Example: shown at 10000 ms and checked at 13000 ms gives 3000 ≥ 3000, so the state
            // becomes `AutoHide`. Because `AutoHide` is not `Shown`, this check does not fire
            // again.
            if (currentTimeMillis - currentState.lastUpdateTimeMillis >= AUTO_HIDE_DELAY_MILLIS) {
                state = ControlState.AutoHide
            }
        }
    }

    private fun updatePlayDescription() {
        playbackButton.contentDescription =
            if (playbackButton.isSelected) {
                context.resources.getString(R.string.naver__ads__player_pause_description)
            } else {
                context.resources.getString(R.string.naver__ads__player_play_description)
            }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once the player has a state other than `STATE_NONE`, touches are never intercepted, so
        // they reach the control buttons.
        if (lastState != PlayerState.STATE_NONE) return false
        return super.onInterceptTouchEvent(ev)
    }

    open fun bindControls(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        // Initial button selections mirror the request's autoplay and muted flags until the player
        // reports otherwise.
        val (playWhenReady, playMuted) = (adsRequest.adWillAutoPlay to adsRequest.adWillPlayMuted)
        playbackButton.isSelected = playWhenReady
        playbackButton.setOnClickListener { onPlaybackClick(this, it) }
        updatePlayDescription()
        rewindButton.setOnClickListener { onRewindClick(this, it) }
        muteButton.isSelected = playMuted
        muteButton.setOnClickListener { onMuteClick(this, it) }
        updateMuteDescription()
        // Taps on the view itself go to this class's `onClick`, which subclasses implement.
        setOnClickListener(this)
    }

    private fun cancelAnimator() {
        if (animator?.isStarted == true) {
            animator?.cancel()
        }
    }

    companion object {
        private const val AUTO_HIDE_DELAY_MILLIS: Long = 3000

        private fun onRewindClick(view: VideoPlayerControlView, button: View) {
            view.dispatchEvent(RewindClickEvent)
        }

        private fun onMuteClick(view: VideoPlayerControlView, button: View) {
            // The selection is read before the toggle: an unmuted button sends `MuteClickEvent`.
            // The description is refreshed after the toggle, so it matches the new state.
            val isMuted = button.isSelected
            button.isSelected = !button.isSelected
            view.dispatchEvent(if (!isMuted) MuteClickEvent else UnmuteClickEvent)
            view.updateMuteDescription()
        }

        private fun onPlaybackClick(view: VideoPlayerControlView, button: View) {
            // An unselected button means not playing, so the click sends `ResumeClickEvent`. A
            // selected one sends `PauseClickEvent`.
            val isPlaying = button.isSelected
            button.isSelected = !button.isSelected
            view.dispatchEvent(if (!isPlaying) ResumeClickEvent else PauseClickEvent)
            view.updatePlayDescription()
        }
    }
}
