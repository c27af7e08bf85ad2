package kr.co.raltalin.library.heart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A layer over a screen where each added heart rises from the bottom centre, fades out and is removed.
 */
class HeartsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    fun add(heart: Heart) {
        val image = ImageView(context)
        image.setImageDrawable(heart.drawable)
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        image.animate()
            .translationY(-height.toFloat())
            .alpha(0f)
            .setDuration(DURATION_MS)
            .withEndAction { removeView(image) }
            .start()
    }

    companion object {
        const val DURATION_MS = 2000L
    }
}
