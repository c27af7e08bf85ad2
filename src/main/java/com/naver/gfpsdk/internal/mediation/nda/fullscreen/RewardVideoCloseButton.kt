/*
 * Draws the close control of a reward video: a countdown text, a reward text that replaces it, and
 * a close icon. The host calls updateCountdown with playback times, and the remaining seconds are
 * rendered with only the number tinted. When playback comes within CLOSE_MARGIN_MS of the reward
 * or end time, startEndCardAnimation runs a single AnimatorSet. That set fades the count out,
 * fades the reward text in and widens the count text to the reward text's width. Once the set
 * exists, countdown updates stop. The set also decides whether a tap on the icon triggers the icon
 * listener or the text listener.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import androidx.core.content.res.ResourcesCompat
import com.naver.gfpsdk.mediation.nda.R
import android.animation.Animator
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
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 리워드 비디오 광고 종료 버튼
 */
internal class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // Margin (ms) before the reward or end time at which the end animation starts
        const val CLOSE_MARGIN_MS = 50L
    }

    /**
     * Shared by the whole AnimatorSet. A factor of 1.3 makes each animator start slowly and then
     * speed up.
     */
    private val interpolator = AccelerateInterpolator(1.3f)

    // Reward Video 카운트 관련
    private val countText: TextView
    private val counterColor = ResourcesCompat.getColor(
        resources,
        R.color.gfp__ad__reward_video_close_counter, null
    )
    private val countTextFormat: String = resources.getString(R.string.gfp__ad__reward_video_count_text)
    /**
     * Fade factor for the count text and its number. It is 1 while counting and is animated down
     * to 0 by the AnimatorSet, or set to 0 directly by showRewardText.
     */
    private var countAlpha = 1.0f
    private val buttonTextColor = ResourcesCompat.getColor(
        resources,
        R.color.gfp__ad__reward_video_button_text, null
    )

    // Reward Video 보상형 텍스트 관련
    private val rewardText: TextView

    // Reward Video 엑스 아이콘 관련
    val closeIcon: ImageView

    /**
     * Created on the first startEndCardAnimation call and then kept. While it is non-null,
     * updateCountdown no longer changes the text.
     */
    private var animatorSet: AnimatorSet? = null

    private var iconClickListener: OnClickListener? = null
    private var textClickListener: OnClickListener? = null

    /**
     * Inflates the layout into this FrameLayout and clears the listeners on both text views. Taps
     * are then handled only through closeIcon.
     */
    init {
        inflate(context, R.layout.gfp__ad__reward_video_close_button, this)
        countText = findViewById(R.id.gfp__ad__reward_video_close_count_text_button)
        rewardText = findViewById(R.id.gfp__ad__reward_video_close_reward_text_button)
        closeIcon = findViewById(R.id.gfp__ad__reward_video_close_icon)
        countText.setOnClickListener(null)
        rewardText.setOnClickListener(null)
    }

    /**
     * Scales only the alpha channel. For example, an opaque color (alpha 255) with alpha 0.5 gives
     * 127.5, which rounds to 128.
     */
    private fun alphaColor(color: Int, alpha: Float): Int {
        return Color.argb((Color.alpha(color) * alpha).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Reports the reward text only once it is fully opaque. While it is still fading in, the count
     * text is returned.
     */
    fun displayedText(): String = if (rewardText.alpha == 1.0f) rewardText.text.toString() else countText.text.toString()

    /**
     * Jumps straight to the end state without animating. initCloseButton(true, 1L) shows the icon
     * and renders "1" at zero alpha. The width copy only takes effect once rewardText has been
     * laid out.
     */
    fun showRewardText() {
        rewardText.alpha = 1.0f
        countAlpha = 0.0f
        countText.setTextColor(alphaColor(buttonTextColor, countAlpha))
        initCloseButton(true, 1L)
        countText.width = rewardText.width
        countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Only stored here. It is attached to closeIcon when the animation starts with a companion ad
     * and no end card animation.
     */
    fun setTextClickListener(clickListener: OnClickListener) {
        this.textClickListener = clickListener
    }

    /**
     * Attached at once and also stored, because the animation's start listener reassigns the
     * icon's listener.
     */
    fun setIconClickListener(clickListener: OnClickListener) {
        closeIcon.setOnClickListener(clickListener)
        this.iconClickListener = clickListener
    }

    /**
     * The format's {0} placeholder receives the number. With 5, the first "5" found in the result
     * gets counterColor faded by countAlpha. If the number does not occur in the formatted text,
     * the view keeps its old text.
     */
    private fun updateCountText(secNumber: Long) {
        val secText = secNumber.toString()
        val countTextFormatted = MessageFormat.format(countTextFormat, secText)

        // 카운트 숫자 부분 (예: 5) 조절
        val index = countTextFormatted.indexOf(secText)
        if (index > -1) {
            val spannable = SpannableString(countTextFormatted)
            spannable.setSpan(ForegroundColorSpan(alphaColor(counterColor, countAlpha)), index, index + secText.length, 0)
            val builder = SpannableStringBuilder().append(spannable)
            countText.setText(builder, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * The countdown targets rewardGrantTime only when it lies strictly between 0 and the duration;
     * otherwise it targets the duration. For example, with duration 15000 and reward 10000, the
     * target is 10000, and at 9950 ms or later the animation starts.
     */
    fun updateCountdown(currentTimeMillis: Long, durationTimeMillis: Long, rewardGrantTime: Long = 0L, hasCompanionAd: Boolean) {
        val second =
            if (rewardGrantTime in 1 until durationTimeMillis) {
                rewardGrantTime
            } else {
                durationTimeMillis
            }

        // Once animatorSet exists the count is frozen, so this method does nothing further.
        if (second > 0 && animatorSet == null) {
            if ((rewardGrantTime > 0 &&
                    (rewardGrantTime - CLOSE_MARGIN_MS <= currentTimeMillis)) ||
                (durationTimeMillis - CLOSE_MARGIN_MS <= currentTimeMillis)
            ) {
                startEndCardAnimation(false, hasCompanionAd)
            } else if (currentTimeMillis in 1 until durationTimeMillis) {
                // Seconds are rounded up. At 4200 ms toward 10000, the result is ceil(5.8) = 6.
                // Clamping the remainder to at least 1 ms keeps the display at 1 or more.
                updateCountText(ceil((second - currentTimeMillis).coerceAtLeast(1L) / 1000.0).toLong())
            }
        }
    }

    /**
     * A null count renders as 0. The count text's right padding switches between two dimens,
     * leaving room for the icon only when the icon is shown.
     */
    fun initCloseButton(showCloseButton: Boolean, initRemainSeconds: Long?) {
        updateCountText(initRemainSeconds ?: 0)
        if (showCloseButton) {
            closeIcon.visibility = VISIBLE
            closeIcon.alpha = 1f
            countText.setPadding(
                countText.paddingLeft,
                countText.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_close_button_text_right_padding_for_image),
                countText.paddingBottom
            )
        } else {
            closeIcon.visibility = GONE
            countText.setPadding(
                countText.paddingLeft,
                countText.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_close_button_text_right_padding),
                countText.paddingBottom
            )
        }
    }

    /**
     * The set is built once and captures isEndCardAnimation, hasCompanionAd and the icon's
     * visibility at that moment. Later calls restart the same set, so their arguments have no
     * effect.
     */
    fun startEndCardAnimation(isEndCardAnimation: Boolean, hasCompanionAd: Boolean) {
        val set = animatorSet
        if (set == null) {
            val newAnimatorSet = createAnimatorSet(isEndCardAnimation, closeIcon.visibility == VISIBLE, hasCompanionAd)
            this.animatorSet = newAnimatorSet
            newAnimatorSet.start()
        } else {
            set.start()
        }
    }

    private fun createAnimatorSet(isEndCardAnimation: Boolean, isCloseButtonShownAlready: Boolean, hasCompanionAd: Boolean): AnimatorSet {
        return AnimatorSet().apply {
            // Phase 1, from 0 to 150 ms: fades the count text and its number to transparent,
            // re-rendering the number as 1 on every frame.
            val countAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    countAlpha = 1.0f - (it.animatedValue as Float)
                    countText.setTextColor(alphaColor(buttonTextColor, countAlpha))
                    updateCountText(1)
                }
                duration = 150L
            }

            // Phase 2, from 150 to 500 ms: fades in the reward text, and also the icon unless the
            // icon was already visible when the set was built.
            val buttonAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    rewardText.alpha = alpha
                    if (!isCloseButtonShownAlready) {
                        closeIcon.alpha = alpha
                    }
                }
                duration = 350L
                startDelay = 150L
            }

            // Also from 150 to 500 ms, resizes the count text from its own width to the reward
            // text's width, both read when the set is built.
            val buttonWidthAnimator = ValueAnimator.ofInt(countText.width, rewardText.width).apply {
                addUpdateListener {
                    val width = it.animatedValue as Int
                    countText.width = width
                }
                duration = 350L
                startDelay = 150L
            }

            playTogether(countAlphaAnimator, buttonAlphaAnimator, buttonWidthAnimator)
            interpolator = this@RewardVideoCloseButton.interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The icon may be GONE after initCloseButton(false, ...), so it is made
                    // visible here before the fades run. A 20 px fading edge softens the text as
                    // its width changes.
                    closeIcon.visibility = VISIBLE
                    countText.setHorizontalFadingEdgeEnabled(true)
                    countText.setFadingEdgeLength(20)
                    // With a companion ad and no end card animation, the icon uses the text click listener.
                    if (hasCompanionAd &&
                        !isEndCardAnimation
                    ) {
                        closeIcon.setOnClickListener(textClickListener)
                    } else {
                        closeIcon.setOnClickListener(iconClickListener)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // On cancel, the view snaps to the end state so the button is not left half
                    // faded.
                    rewardText.alpha = 1.0f
                    closeIcon.alpha = 1.0f
                    countText.width = rewardText.width
                    countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The count text is still laid out under the reward text, so it is removed
                    // from accessibility to keep it from being announced.
                    countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }
}
