package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * ## The `GfpAdChoicesView` is a custom view that is designed to show an AdChoices icon.
 */
class GfpAdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Always returns null in this class, whatever the dark-mode flag.
     */
    fun getAdChoicesDrawableResId(isDarkMode: Boolean): Int? = null
}
