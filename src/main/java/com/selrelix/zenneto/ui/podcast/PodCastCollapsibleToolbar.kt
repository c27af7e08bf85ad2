/*
 * Moves this MotionLayout's transition in step with the collapse of its parent AppBarLayout. It
 * listens only while attached to a window, and only when its direct parent is an AppBarLayout.
 */
package com.selrelix.zenneto.ui.podcast

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import androidx.constraintlayout.motion.widget.MotionLayout

class PodCastCollapsibleToolbar : MotionLayout, AppBarLayout.OnOffsetChangedListener {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val progress = -verticalOffset.toFloat()

        progress.apply {
            // The offset runs from 0 down to minus totalScrollRange, so the progress runs from 0
            // to 1. For example, an offset of -150 with a range of 300 gives 0.5.
            setProgress(progress / appBarLayout?.totalScrollRange!!.toFloat())
        }
    }
}
