/*
 * Builds and drives the overlay for a full-screen rewarded video ad: a mute toggle, a close button
 * with countdown, a time bar, a call-to-action button, an ad choices icon and a dim layer.
 * initialize hands the ad to bindAd, which reads request extras and the ad's creatives to set up
 * listeners, reward timing and an optional leave-confirmation dialog. internalUpdate is then fed
 * player progress to refresh the mute state and the close-button countdown. Near the end of
 * playback, or on skip with an end card, runDisappearAnimation fades the controls out. User
 * actions become ad events sent through UiEventDispatcher, and while the shared dialog field is
 * set, close and CTA clicks show it instead of closing.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import util.measureExactly
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.mediation.nda.FullscreenAdDialog
import com.naver.gfpsdk.mediation.nda.R

import kotlin.math.ceil

import app.concurrent.ClickHandler
import app.concurrent.DeviceInfo

import app.video.ads.PlayerState
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate

import ads.outstream.ui.AdCompanionSource
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.ClickThroughEvent
import ads.outstream.ui.CloseEvent
import ads.outstream.ui.AdOverlayViewFactory
import ads.outstream.ui.MuteClickEvent
import ads.outstream.ui.SkipClickEvent
import ads.outstream.ui.UiEventDispatcher
import ads.outstream.ui.UnmuteClickEvent
import com.naver.gfpsdk.internal.provider.fullscreen.RewardVideoTimeBar

import logging.Logger

import ad.core.TrackerSender

internal class RewardVideoAdView(context: Context) : BaseVideoAdView<AdCompanionSource>(context) {

    /**
     * Set in bindAd from the ad's creatives; shouldShowEndCard combines it with the suppression
     * flag.
     */
    var hasCompanion: Boolean = false
    /**
     * Stays null until the first fade is built, so internalUpdate starts the fade from progress
     * updates at most once.
     */
    var componentsAnimator: AnimatorSet? = null
    /**
     * Created only when the prevent_leave extra is true and an activity is available; cleared when
     * the fade ends, so later clicks stop showing it.
     */
    var dialog: FullscreenAdDialog? = null
    private val interpolator = AccelerateInterpolator(1.3f)
    private val muteButton: ImageButton
    private val closeButton: RewardVideoCloseButton
    private val timeBar: RewardVideoTimeBar
    private val ctaButton: FrameLayout
    val adChoicesView: GfpAdChoicesView
    private val dimmedLayer: ImageView
    /**
     * Length of the control fade, and also its lead time: the fade starts once no more than this
     * much video remains, so it finishes near the end.
     */
    private val animationDurationMillis = 500L
    /**
     * Taken from the reward_grant extra, 0 when absent; passed to the close button on every
     * progress tick.
     */
    var rewardTimeMillis: Long = 0L
    var showCloseButton: Boolean = true

    /**
     * Fixed CTA width, applied in onMeasure only when the screen is at least
     * ctaSmallestScreenWidth wide.
     */
    private val ctaMaxWidth: Int
    private val ctaSmallestScreenWidth: Int

    init {
        ctaMaxWidth = context.resources.getDimensionPixelSize(
            R.dimen.gfp__ad__reward_video_cta_button_max_width,
        )
        ctaSmallestScreenWidth = context.resources.getDimensionPixelSize(
            R.dimen.gfp__ad__reward_video_cta_button_smallest_screen_width,
        )

        // Inflating into this view must come before the lookups below, which search its new
        // children.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__reward_video_overlay, this)
        muteButton = findViewById(R.id.gfp__ad__reward_video_mute_control_button)
        closeButton = findViewById(R.id.gfp__ad__reward_video_close_button)
        timeBar = findViewById(R.id.gfp__ad__reward_video_time_bar)
        ctaButton = findViewById(R.id.gfp__ad__reward_video_cta_button)
        adChoicesView = findViewById(R.id.gfp__ad__reward_video_privacy_icon)
        dimmedLayer = findViewById(R.id.gfp__ad__reward_video_dimmed_layer)

        isFocusable = true
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    override fun initialize(
        ad: AdCompanionSource,
        request: VideoAdsRequest,
        renderingOptions: VideoAdsRenderingOptions,
    ) {
        // The ad must be a ResolvedAd; the cast throws for any other source type.
        bindAd(
            ad as ResolvedAd,
            request,
            renderingOptions,
        )
    }

    override fun internalUpdate(playerState: PlayerState, adProgress: VideoProgressUpdate, isMuted: Boolean) {
        // Skips updates until a positive duration is known, so the close button never receives a
        // zero duration.
        if (adProgress.durationTimeMillis <= 0L) {
            return
        }

        muteButton.isSelected = isMuted
        updateMuteDescription()
        closeButton.updateProgress(
            adProgress.currentTimeMillis,
            adProgress.durationTimeMillis,
            rewardTimeMillis,
            shouldShowEndCard(),
        )

        // Example: duration 30000 ms, current 29500 ms gives 29500 + 500 >= 30000, so the fade
        // starts.
        if (componentsAnimator == null &&
            adProgress.currentTimeMillis + animationDurationMillis >= adProgress.durationTimeMillis
        ) {
            runDisappearAnimation()
        }
    }

    fun shouldShowEndCard(): Boolean {
        // An end card is shown only if the ad carries a companion and the factory's suppression
        // flag reads false.
        return hasCompanion && !FullScreenAd.factory.endCardSuppressed().get()
    }

    fun updateMuteDescription() {
        // A selected button means muted, so the description then offers to unmute.
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(R.string.naver__ads__player_mute_description)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.v("View", "onConfigurationChanged $newConfig")
        // Margins are re-read from resources so configuration-specific dimensions apply; if any
        // layoutParams is not a MarginLayoutParams the cast throws, the remaining margins are
        // skipped and no relayout is requested.
        runCatching {
            (ctaButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(
                        R.dimen.gfp__ad__reward_video_cta_button_left_margin,
                    ),
                    topMargin,
                    rightMargin,
                    bottomMargin,
                )
            }
            (muteButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(
                        R.dimen.gfp__ad__reward_video_button_common_horizontal_margin,
                    ),
                    topMargin,
                    rightMargin,
                    bottomMargin,
                )
            }
            (closeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    leftMargin,
                    topMargin,
                    context.resources.getDimensionPixelSize(
                        R.dimen.gfp__ad__reward_video_button_common_horizontal_margin,
                    ),
                    bottomMargin,
                )
            }
        }.onSuccess {
            requestLayout()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Combines the reward-ad text with the close button's own description, separated by a
        // space.
        info?.contentDescription = "${resources.getString(
            R.string.gfp__ad__reward_video_reward_ad_desc,
        )} ${closeButton.accessibilityDescription()}"
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Children receive touches except while lastState is STATE_NONE, when the default
        // interception applies.
        return if (lastState == PlayerState.STATE_NONE) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // If the screen width cannot be read, the default measurement stays.
        val screenWidth = DeviceInfo.getScreenWidthInPixels(context) ?: return
        if (screenWidth >= ctaSmallestScreenWidth) {
            // Forces the CTA to the fixed maximum width while keeping the height just measured.
            ctaButton.measureExactly(ctaMaxWidth, ctaButton.measuredHeight)
        }
    }

    fun bindAd(ad: ResolvedAd, request: VideoAdsRequest, renderingOptions: VideoAdsRenderingOptions) {
        muteButton.isSelected = request.adWillPlayMuted
        muteButton.setOnClickListener { v ->
            val wasMuted = v.isSelected
            v.isSelected = !v.isSelected
            dispatchEvent(if (wasMuted) UnmuteClickEvent else MuteClickEvent)
            updateMuteDescription()
        }
        updateMuteDescription()
        hasCompanion = hasCompanionCreative(ad)
        // The close action picks, in order: show the leave dialog if present, else fade out and
        // then send SkipClickEvent when an end card follows, else close at once.
        closeButton.setOnCloseClickListener {
            if (dialog != null) {
                dialog?.show()
            } else {
                if (shouldShowEndCard()) {
                    runDisappearAnimation(SkipClickEvent)
                } else {
                    dispatchEvent(CloseEvent)
                }
            }
        }
        closeButton.setOnClickThroughListener {
            dispatchEvent(ClickThroughEvent)
        }
        // The CTA shows the leave dialog when present, otherwise it closes the ad.
        ctaButton.setOnClickListener {
            if (dialog != null) {
                dialog?.show()
            } else {
                dispatchEvent(CloseEvent)
            }
        }

        // Missing extras fall back to no reward time, a visible close button and no leave dialog.
        rewardTimeMillis = request.extra?.getLong("reward_grant") ?: 0L
        showCloseButton = request.extra?.getBoolean("show_close_button") ?: true
        val preventLeave = request.extra?.getBoolean("prevent_leave") ?: false

        // A missing linear creative yields a duration of 0, which makes rewardGrantAfterMs 0 as
        // well.
        val videoDurationMillis = getFirstLinearDuration(ad) ?: 0L
        // The reward time is only used when it falls inside the video; otherwise the full duration applies.
        val rewardGrantAfterMs =
            if (rewardTimeMillis in 1 until videoDurationMillis) rewardTimeMillis else videoDurationMillis

        // Seconds are rounded up: a reward time of 14500 ms in a 30000 ms video gives 15, while 0
        // or 40000 ms falls back to the duration and gives 30.
        closeButton.setup(showCloseButton, ceil(rewardGrantAfterMs / 1000.0).toLong())
        // The time bar receives the raw reward time, even when it exceeds the video duration.
        if (rewardTimeMillis > 0) {
            timeBar.setRewardGrantMs(rewardTimeMillis)
        }
        bindAdChoices(adChoices = ad.adChoices, clickHandler = renderingOptions.clickHandler)
        if (preventLeave) {
            // The activity comes from the factory's reference and may be null once released.
            val activity = FullScreenAd.factory.activityReference()?.get() as Activity?
            if (activity != null) {
                val dialog = FullscreenAdDialog(activity)
                // Confirming in the dialog dismisses it before dispatching CloseEvent.
                dialog.setCloseClickListener {
                    dialog.dismiss()
                    dispatchEvent(CloseEvent)
                }
                this.dialog = dialog
            } else {
                Logger.w("RewardVideoAdViewGroup", "Could not create dialog due to empty activity")
            }
        }
    }

    fun hasCompanionCreative(ad: ResolvedAd): Boolean {
        // True when at least one creative is a companion.
        return ad.creatives.filterIsInstance<ResolvedCompanion>().any()
    }

    fun runDisappearAnimation(eventToDispatch: AdEventProvider? = null) {
        val currentAnimator = componentsAnimator
        // A new fade is built only when none exists or the previous one is not started, so
        // overlapping runs are avoided.
        if (currentAnimator == null || !currentAnimator.isStarted) {
            val adsEndAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener {
                    val currentAlphaValue = it.animatedValue as Float
                    muteButton.alpha = currentAlphaValue
                    timeBar.alpha = currentAlphaValue
                    // The CTA fades only when an end card will follow; otherwise it stays visible
                    // over the dim layer.
                    if (shouldShowEndCard()) {
                        ctaButton.alpha = currentAlphaValue
                    }
                    adChoicesView.alpha = currentAlphaValue
                }
                duration = animationDurationMillis
                interpolator = this@RewardVideoAdView.interpolator
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The deferred event, such as SkipClickEvent, is sent only after the fade
                        // completes.
                        if (eventToDispatch != null) {
                            dispatchEvent(eventToDispatch)
                        }
                        muteButton.visibility = View.GONE
                        timeBar.visibility = View.GONE
                        adChoicesView.visibility = View.GONE
                        // Close and CTA buttons are hidden only for the end card; without it they
                        // remain for the user to leave.
                        if (shouldShowEndCard()) {
                            closeButton.visibility = View.GONE
                            ctaButton.visibility = View.GONE
                        }
                        dialog = null
                    }
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            val animators = mutableListOf(adsEndAnimator).apply {
                // Without an end card, the dim layer rises to half opacity over 300 ms alongside
                // the fade.
                if (!shouldShowEndCard()) {
                    val dimAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            dimmedLayer.alpha = (it.animatedValue as Float) / 2
                        }
                        duration = 300L
                        interpolator = this@RewardVideoAdView.interpolator
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                // Pins the final value at 0.5 regardless of the last frame
                                // delivered.
                                dimmedLayer.alpha = 0.5F
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                    add(dimAnimator)
                }
            }
            // The fade and optional dim animation run together as one set, kept in
            // componentsAnimator for the guards above.
            componentsAnimator = AnimatorSet().apply {
                playTogether(animators.toList())
            }
            componentsAnimator?.start()
        }
    }

    fun bindAdChoices(adChoices: ResolvedAdChoices?, clickHandler: ClickHandler) {
        // The icon is hidden when there is no ad choices data or its click-through is blank.
        if (adChoices == null || adChoices.clickThrough.isBlank()) {
            adChoicesView.visibility = View.GONE
        } else {
            adChoicesView.setOnClickListener {
                // Click trackings are sent only when the handler reports the click as handled.
                if (clickHandler.handleClick(context, adChoices.clickThrough)) {
                    adChoices.clickTrackings.forEach(TrackerSender::sendUrl)
                }
            }
            adChoicesView.visibility = View.VISIBLE
        }
    }

    fun getFirstLinearDuration(adCreative: ResolvedAd): Long? {
        // Returns the duration of the first linear creative, or null when there is none.
        return adCreative.creatives
            .filterIsInstance<ResolvedLinear>()
            .map { it.duration }
            .firstOrNull()
    }

    /**
     * Creates a fresh overlay view for each request of the overlay factory.
     */
    internal class RewardVideoAdViewFactory : AdOverlayViewFactory {
        override fun create(context: Context): BaseVideoAdView<in ResolvedAd> {
            return RewardVideoAdView(context)
        }
    }
}
