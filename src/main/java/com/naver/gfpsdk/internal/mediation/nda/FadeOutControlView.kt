/*
 * Builds a video control view whose playback button fades out over 500 ms and is then removed from
 * layout, created through a nested factory for the overlay system. UI events go straight to
 * UiEventDispatcher. A click shows the controls unless playback has ended, and the auto-hide
 * timeout it passes depends on whether the player is playing.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.vast.ResolvedAd
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.UiEventDispatcher
import ads.outstream.ui.AdOverlayViewFactory
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.annotation.LayoutRes
import interpolator.Interpolators
import app.video.ads.PlayerState
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
class FadeOutControlView private constructor(
    context: Context,
    @LayoutRes layoutResId: Int
) : VideoPlayerControlView(context, layoutResId) {

    init {
        val fadeOutAnimator = ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1f, 0f).apply {
            duration = 500L
            interpolator = Interpolators.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // GONE after the fade, so the invisible button no longer takes up space or
                    // receives touches.
                    playbackButton.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // Handed to the inherited animator property; when it starts is left to the parent view.
        animator = fadeOutAnimator
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    override fun onClick(v: View) {
        if (lastState != PlayerState.STATE_ENDED) {
            // While playing, the timeout is the current uptime; any other state that is not ended
            // passes Long.MAX_VALUE, which no uptime reaches.
            val autoHideTimeout = if (lastState == PlayerState.STATE_PLAYING) {
                SystemClock.uptimeMillis()
            } else {
                Long.MAX_VALUE
            }
            state = ControlState.Shown(autoHideTimeout)
        }
    }

    class FadeOutViewFactory : AdOverlayViewFactory {
        /**
         * Every view this factory creates uses the same control layout.
         */
        private val layoutId: Int = R.layout.gfp__ad__out_stream_video_control_view
        override fun create(context: Context): BaseVideoAdView<in ResolvedAd> {
            return FadeOutControlView(context, layoutId)
        }
    }
}
