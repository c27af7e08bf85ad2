/*
 * Lays out a prompt with a title and two buttons, sizing its inner container by hand in onMeasure.
 * The plain click listener goes to the positive button, and a separate cancel listener goes to the
 * negative button. startAnimation fades the whole view in from transparent.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.core.dpToPxFloor

import util.measureExactly
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import interpolator.Interpolators
import com.naver.gfpsdk.mediation.nda.R
import ad.core.ViewMetrics
import window.WindowAttributesHelper

internal class RewardVideoPreventLeaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    private val maxWidth: Int = dpToPxFloor(386f - 12f)
    private val minHeight = dpToPxFloor(136f)

    private val verticalPadding = dpToPxFloor(30f)
    private val horizontalPadding = dpToPxFloor(20f)
    private val contentSpacing = dpToPxFloor(20f)

    private val buttonGap = dpToPxFloor(5f)
    private val buttonHeight = dpToPxFloor(34f)

    private val container: LinearLayout

    private val positiveButton: TextView

    private val negativeButton: TextView

    private val titleView: TextView

    init {
        View.inflate(context, R.layout.gfp__ad__reward_video_prevent_leave, this)
        container = findViewById(R.id.gfp__ad__reward_video_prevent_leave_container)
        positiveButton = findViewById(R.id.gfp__ad__reward_video_prevent_leave_positive_btn)
        negativeButton = findViewById(R.id.gfp__ad__reward_video_prevent_leave_negative_btn)
        titleView = findViewById(R.id.gfp__ad__reward_video_prevent_leave_title)
        // The custom title typeface is applied only on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.typeface = WindowAttributesHelper.createTypeface()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Padding is subtracted here and again for contentWidth. At density 2 (40 px padding, 748
        // px maxWidth), a 600 px spec gives width 520 and contentWidth 440.
        var width = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec) - (horizontalPadding * 2)
        var height = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        if (width > maxWidth) {
            width = maxWidth
        }
        // Once the title has a measured height, the height is rebuilt from it plus padding,
        // spacing and button height, with minHeight as the floor. Otherwise the resolved spec
        // height stays.
        if (titleView.measuredHeight > 0) {
            height =
                (titleView.measuredHeight + verticalPadding * 2 + contentSpacing + buttonHeight).coerceAtLeast(
                    minHeight
                )
        }

        val contentWidth = width - (horizontalPadding * 2)

        // Each button gets half the content width minus the gap; with 440 px content and a 10 px
        // gap, that is 220 - 10 = 210 px.
        positiveButton.layoutParams.apply {
            this.width = (contentWidth / 2f - buttonGap).toInt()
            this.height = buttonHeight
        }

        negativeButton.layoutParams.apply {
            this.width = (contentWidth / 2f - buttonGap).toInt()
            this.height = buttonHeight
        }
        container.measureExactly(width, height)
    }

    /**
     * Overridden so a standard click listener lands on the positive button instead of this frame.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        positiveButton.setOnClickListener(clickListener)
    }

    fun setOnCancelClickListener(clickListener: OnClickListener?) {
        negativeButton.setOnClickListener(clickListener)
    }

    fun startAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Alpha tracks the fraction over 300 ms. Cancelling the animation forces full
                // opacity, so the view is not left partly transparent.
                alpha = it.animatedFraction
            }
            duration = 300L
            interpolator = Interpolators.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        animator.start()
    }
}
