/*
 * Draws the close control of a rewarded video, with a countdown label whose seconds are
 * highlighted, a reward label and a close icon, all from one inflated layout. The player calls
 * updateCountdown on progress ticks. It rewrites the seconds until the reward time, or the end of
 * the video, is within REWARD_THRESHOLD_MS. It then runs one end animation that fades the
 * countdown out, fades in the reward label and, if still hidden, the close icon, and widens the
 * countdown view to the reward label's width. showRewardText jumps straight to that end state.
 * animatorSet also acts as the flag that stops countdown updates once the end animation exists.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt
import com.selrelix.zenneto.R
import support.EndAnimatorListener

/**
 * 동영상 리워드의 닫기 버튼.
 */
internal class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * MessageFormat inserts the seconds into this pattern; the rest of the text is never
     * inspected, only searched for that number.
     */
    private val countTextFormat = resources.getString(R.string.gfp__ad__reward_video_count_text)
    private val countTextView: TextView
    private val rewardTextView: TextView
    val closeIcon: ImageView
    private val counterColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__reward_video_close_counter, null)
    private val rewardTextColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__reward_video_button_text, null)
    private val interpolator = AccelerateInterpolator(1.3f)
    /**
     * Returns the reward label once it is fully opaque and the countdown text in every other
     * state, including partway through the animation.
     */
    val displayedText: String
        get() = (if (rewardTextView.alpha == 1f) rewardTextView.text else countTextView.text).toString()
    /**
     * Alpha factor for the highlighted seconds; the fade-out drives it from 1 to 0 and
     * showRewardText sets it to 0.
     */
    private var textAlpha = 1f
    /**
     * Non-null once the end animation has been built; from then on updateCountdown does nothing.
     */
    private var animatorSet: AnimatorSet? = null
    private var rewardClickListener: OnClickListener? = null
    private var closeClickListener: OnClickListener? = null

    init {
        inflate(context, R.layout.gfp__ad__reward_video_close_button, this)

        countTextView = findViewById(R.id.gfp__ad__reward_video_close_count_text_button)
        rewardTextView = findViewById(R.id.gfp__ad__reward_video_close_reward_text_button)
        closeIcon = findViewById(R.id.gfp__ad__reward_video_close_icon)
        countTextView.setOnClickListener(null)
        rewardTextView.setOnClickListener(null)
    }

    private fun setCountdownSeconds(secNumber: Long) {
        @Suppress("NAME_SHADOWING")
        val secNumber = secNumber.toString()
        MessageFormat.format(countTextFormat, secNumber).also {
            // Only the first occurrence of the number is colored, with counterColor scaled by
            // textAlpha; if the formatted text lacks the number, the label keeps its old text.
            val startIndex = it.indexOf(secNumber, 0)
            if (startIndex > -1) {
                val span = SpannableString(it).apply {
                    setSpan(
                        ForegroundColorSpan(scaleColorAlpha(counterColor, textAlpha)),
                        startIndex,
                        startIndex + secNumber.length,
                        0
                    )
                }
                val builder = SpannableStringBuilder().apply { append(span) }
                countTextView.setText(builder, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * カウントダウン中に表示する秒数、
     * 閉じるボタンの表示の更新を行う。
     */
    fun updateCountdown(
        currentTimeMills: Long,
        durationTimeMills: Long,
        rewardGrantTime: Long = 0,
        hasCompanionAd: Boolean,
    ) {
        // The countdown targets the grant time when it falls strictly inside the video, otherwise
        // the full duration: with duration 30000, grant 15000 gives 15000, while grant 0 or 30000
        // gives 30000.
        val countdownEnd = when (rewardGrantTime) {
            in (1L until durationTimeMills) -> rewardGrantTime
            else -> durationTimeMills
        }
        if (countdownEnd > 0L && animatorSet == null) {
            // Within 50 ms of the grant time or of the end, the end animation starts instead of a
            // countdown update; with grant 15000 that happens from 14950 ms on.
            if ((rewardGrantTime > 0L && rewardGrantTime - REWARD_THRESHOLD_MS <= currentTimeMills) ||
                durationTimeMills - REWARD_THRESHOLD_MS <= currentTimeMills
            ) {
                startEndAnimation(false, hasCompanionAd)
            } else if (currentTimeMills in 1L until durationTimeMills) {
                // A position of 0, or one at or past the duration, leaves the text unchanged.
                val delta = countdownEnd - currentTimeMills
                // Seconds round up and never drop below 1: delta 4999 gives ceil(4.999) = 5, and
                // delta 0 is raised to 1 ms, giving 1.
                val sec = ceil((delta.coerceAtLeast(1L) / 1000.0)).toLong()
                setCountdownSeconds(sec)
            }
        }
    }

    fun setCloseButtonVisible(showCloseButton: Boolean, initRemainSeconds: Long?) {
        // A null count renders as 0 seconds.
        setCountdownSeconds(initRemainSeconds ?: 0)

        // The countdown text's right padding switches between two dimens depending on whether the
        // icon sits beside it.
        if (showCloseButton) {
            closeIcon.isVisible = true
            closeIcon.alpha = 1f
            countTextView.updatePadding(
                right = context.resources.getDimensionPixelSize(
                    R.dimen.gfp__ad__reward_video_close_button_text_right_padding_for_image
                )
            )
        } else {
            closeIcon.isGone = true
            countTextView.updatePadding(
                right = context.resources.getDimensionPixelSize(
                    R.dimen.gfp__ad__reward_video_close_button_text_right_padding
                )
            )
        }
    }

    /**
     * Start an impression rendering animation.
     */
    private fun startEndAnimation(isEndCardAnimation: Boolean, hasCompanionAd: Boolean) {
        // The set is built once and reused; a second call restarts the same animators.
        if (animatorSet == null) {
            // closeIcon.isVisible is read now, so an icon that is already shown is not faded in
            // again.
            animatorSet = createEndAnimator(isEndCardAnimation, closeIcon.isVisible, hasCompanionAd)
        }
        animatorSet?.start()
    }

    /**
     * Create an AnimatorSet for showing an impression.
     */
    private fun createEndAnimator(
        isEndCardAnimation: Boolean,
        isCloseButtonShownAlready: Boolean,
        hasCompanionAd: Boolean,
    ): AnimatorSet {
        return AnimatorSet().also { animSet ->
            val fadeOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Over 150 ms textAlpha goes from 1 to 0 and the countdown text color fades with
                // it; re-rendering with 1 second keeps the highlighted span's alpha in step.
                addUpdateListener {
                    val value = (animatedValue as Float).also { textAlpha = 1 - it }
                    countTextView.setTextColor(scaleColorAlpha(rewardTextColor, (1 - value)))
                    setCountdownSeconds(1)
                }
                duration = 150
            }

            // Starts when the fade-out ends and runs 350 ms, so the whole sequence takes 500 ms.
            val fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 350
                startDelay = 150
                addUpdateListener {
                    val value = animatedValue as Float
                    rewardTextView.alpha = value
                    if (!isCloseButtonShownAlready) {
                        closeIcon.alpha = value
                    }
                }
            }

            // Moves the countdown view's width toward the reward label's, using both widths as
            // they are when the animator is created.
            val growAnimator = ValueAnimator.ofInt(
                countTextView.width,
                rewardTextView.width
            ).apply {
                duration = 350
                startDelay = 150
                addUpdateListener {
                    val value = animatedValue as Int
                    countTextView.setWidth(value)
                }
            }

            animSet.apply {
                playTogether(fadeOutAnimator, fadeInAnimator, growAnimator)
                // An interpolator set on the AnimatorSet is applied to all three child animators.
                interpolator = this@RewardVideoCloseButton.interpolator
                // EndAnimatorListener receives this view in all three positions, together with
                // both flags.
                addListener(
                    EndAnimatorListener(
                        this@RewardVideoCloseButton,
                        this@RewardVideoCloseButton,
                        this@RewardVideoCloseButton,
                        hasCompanionAd,
                        isEndCardAnimation
                    )
                )
            }
        }
    }

    /**
     * Show リワードテキスト
     */
    fun showRewardText() {
        // Applies the animation's final values directly: the reward label is opaque, the seconds
        // span and countdown text are transparent, the icon is shown and the countdown view
        // matches the reward label's width.
        rewardTextView.alpha = 1f
        textAlpha = 0f
        countTextView.setTextColor(scaleColorAlpha(rewardTextColor, 0f))
        // This call also re-renders the count, now with textAlpha 0, so the seconds stay
        // invisible.
        setCloseButtonVisible(true, 1)
        countTextView.setWidth(rewardTextView.width)
        countTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    fun setRewardClickListener(clickListener: OnClickListener) {
        rewardClickListener = clickListener
    }

    @Suppress("unused")
    fun setCloseClickListener(clickListener: OnClickListener) {
        closeIcon.setOnClickListener(clickListener)
        closeClickListener = clickListener
    }

    /**
     * Keeps red, green and blue and scales only alpha, rounding: alpha 255 with factor 0.5 gives
     * 128, and factor 0 gives a fully transparent color.
     */
    private fun scaleColorAlpha(color: Int, factor: Float): Int {
        return android.graphics.Color.argb(
            (Color.alpha(color) * factor).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    companion object {
        /**
         * ビデオ完了とみなしたい残り再生時間。
         */
        private const val REWARD_THRESHOLD_MS = 50L
    }
}
