/*
 * Draws the control overlay for a resolved ad and keeps it in step with the player. Each control's
 * visibility is fixed at construction from RenderingOptions. initialize then sets the starting
 * selections from the ads request and wires the click listeners, which toggle selection and
 * dispatch events. internalUpdate drives a small state machine for the playback button: a player
 * state change picks IDLE or Show, and later calls fade the button out once it has been shown for
 * three seconds while playing.
 */
package ads.outstream.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import interpolator.Interpolators
import app.video.ads.PlayerState
import com.selrelix.zenneto.R
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import com.naver.ads.ui.CtaTextView
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.vast.ResolvedAd

internal open class ResolvedAdControlsView(
    context: Context,
    private val renderingOptions: RenderingOptions,
) : BaseVideoAdView<ResolvedAd>(context), View.OnClickListener {

    companion object {

        /**
         * How long a playing Show state keeps the playback button fully visible before
         * internalUpdate starts the fade.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 3000L
        /**
         * Used as the Show timestamp while paused: uptime minus this is negative, so the auto-hide
         * check in internalUpdate never reaches the delay and the button stays up.
         */
        private const val PAUSED_TIME_MILLIS = Long.MAX_VALUE
    }

    /**
     * Last state applied by setPlaybackState; it stays IDLE when the playback control is disabled,
     * so auto-hide never triggers then.
     */
    private var playbackState: PlayingState
    private val playbackButton: ImageButton
    private val muteButton: ImageButton
    private val closeButton: ImageView
    private val timeBar: VideoTimeBar
    private val ctaButton: CtaTextView
    private val playbackAnimator: Animator

    init {
        playbackState = PlayingState.IDLE
        LayoutInflater.from(context).inflate(R.layout.naver__ads__default_resolved_ad_view, this)
        playbackButton = findViewById(R.id.playback_control_button)
        muteButton = findViewById(R.id.mute_control_button)
        closeButton = findViewById(R.id.close_button)
        timeBar = findViewById(R.id.time_bar)
        ctaButton = findViewById(R.id.cta_button)

        playbackButton.visibility = View.GONE
        playbackButton.alpha = 0f

        muteButton.visibility = if (renderingOptions.showMuteControlButton) {
            View.VISIBLE
        } else View.GONE
        closeButton.visibility = if (renderingOptions.showCloseButton) {
            View.VISIBLE
        } else View.GONE
        timeBar.visibility = if (renderingOptions.showTimeBar) {
            View.VISIBLE
        } else View.GONE
        ctaButton.visibility = if (renderingOptions.showCtaButton) {
            View.VISIBLE
        } else View.GONE
        // Fades the playback button from opaque to clear over 500 ms; the end listener then
        // removes it from layout.
        playbackAnimator = ObjectAnimator.ofFloat(playbackButton, ALPHA, 1f, 0f).apply {
            duration = 500L
            interpolator = Interpolators.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    playbackButton.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
        }
    }

    private fun cancelPlaybackAnimation() {
        if (playbackAnimator.isStarted) {
            playbackAnimator.cancel()
        }
    }

    private fun setPlaybackState(playbackState: PlayingState) {
        // With the playback control disabled nothing changes, not even the stored state.
        if (!renderingOptions.showPlaybackControlButton) {
            return
        }
        // Runs first because cancelling a started fade triggers onAnimationEnd, which sets the
        // button GONE; the branches below then set the visibility they need.
        cancelPlaybackAnimation()
        when (playbackState) {
            is PlayingState.IDLE -> {
                playbackButton.visibility = View.GONE
                playbackButton.alpha = 0f
            }
            is PlayingState.HIDING -> {
                // Made visible so the fade, which starts at alpha 1, is seen before the end
                // listener hides it.
                playbackButton.apply {
                    visibility = View.VISIBLE
                    playbackAnimator.start()
                }
            }
            is Show -> {
                playbackButton.apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                }
            }
        }
        this.playbackState = playbackState
    }

    override fun dispatchEvent(event: AdEventProvider) {
        super.dispatchEvent(event)
    }

    override fun internalUpdate(
        state: PlayerState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
        // Only a change of player state remaps the button: playing stamps the current uptime for
        // the auto-hide countdown, paused uses the sentinel, and any other state hides it.
        if (lastState != state) {
            val playbackState = when (state) {
                PlayerState.STATE_PLAYING -> {
                    playbackButton.isSelected = true
                    Show(SystemClock.uptimeMillis())
                }
                PlayerState.STATE_PAUSED -> {
                    playbackButton.isSelected = false
                    Show(PAUSED_TIME_MILLIS)
                }
                else -> PlayingState.IDLE
            }
            setPlaybackState(playbackState)
            updatePlaybackDescription()
        }
        // Mute selection follows the player on every update, not just on a state change.
        muteButton.isSelected = muted
        val playbackState = playbackState
        // Example: shown at uptime 10000, an update at 13000 gives 3000, which reaches the delay
        // and starts the fade; the state becomes HIDING, so later updates skip this check.
        if (playbackState is Show) {
            val lastUpdateTimeMillis = playbackState.lastUpdateTimeMillis
            if (SystemClock.uptimeMillis() - lastUpdateTimeMillis >= AUTO_HIDE_DELAY_MILLIS) {
                setPlaybackState(PlayingState.HIDING)
            }
        }
    }

    /**
     * A tap on the overlay itself, registered only in initialize, re-shows the playback button:
     * while playing, the three-second countdown restarts from now; otherwise the sentinel keeps it
     * up.
     */
    override fun onClick(view: View) {
        val lastUpdateTimeMillis = if (lastState == PlayerState.STATE_PLAYING) {
            SystemClock.uptimeMillis()
        } else PAUSED_TIME_MILLIS
        setPlaybackState(Show(lastUpdateTimeMillis))
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Once the player has any state other than STATE_NONE, touches are not intercepted here
        // and reach the child controls.
        if (lastState != PlayerState.STATE_NONE) {
            return false
        }
        return super.onInterceptTouchEvent(event)
    }

    private fun updatePlaybackDescription() {
        playbackButton.contentDescription = if (playbackButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_pause_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_play_description)
        }
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val willAutoPlay = adsRequest.adWillAutoPlay
        val willMuted = adsRequest.adWillPlayMuted
        // Selected means playing, so an auto-playing ad starts selected and its first tap pauses.
        playbackButton.isSelected = willAutoPlay
        playbackButton.setOnClickListener { view ->
            val selected = view.isSelected
            view.isSelected = !view.isSelected
            dispatchEvent(if (!selected) ResumeClickEvent else PauseClickEvent)
            updatePlaybackDescription()
        }
        updatePlaybackDescription()
        // Selected means muted, matching updateMuteDescription, which offers unmute when selected.
        muteButton.isSelected = willMuted
        muteButton.setOnClickListener { view ->
            val selected = view.isSelected
            view.isSelected = !view.isSelected
            dispatchEvent(if (!selected) MuteClickEvent else UnmuteClickEvent)
            updateMuteDescription()
        }
        updateMuteDescription()
        closeButton.setOnClickListener { dispatchEvent(CloseEvent) }
        ctaButton.setOnClickListener { dispatchEvent(ClickThroughEvent) }
        setOnClickListener(this)
    }

    private fun updateMuteDescription() {
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_mute_description)
        }
    }

    /**
     * Each create call builds a new view, all sharing this factory's options.
     */
    class ResolvedAdViewFactory(
        private val renderingOptions: RenderingOptions = RenderingOptions(),
    ) : AdOverlayViewFactory {

        override fun create(context: Context): BaseVideoAdView<in ResolvedAd> {
            return ResolvedAdControlsView(context, renderingOptions)
        }
    }

    /**
     * Every flag defaults to true; the first only gates setPlaybackState, while the rest fix
     * visibility once in init.
     */
    data class RenderingOptions(
        val showPlaybackControlButton: Boolean = true,
        val showMuteControlButton: Boolean = true,
        val showCloseButton: Boolean = true,
        val showTimeBar: Boolean = true,
        val showCtaButton: Boolean = true,
    )
}
