package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * The veil over a podcast header's background picture: a translucent dark layer that keeps the title readable
 * over the picture behind it.
 */
class PodCastBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val veil = Color.argb(0x99, 0, 0, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(veil)
    }
}
