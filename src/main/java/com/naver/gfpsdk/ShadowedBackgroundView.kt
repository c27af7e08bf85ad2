/*
 * Draws a rounded, shadowed box as a view's whole content. applyStyle turns a style record's
 * colour strings and dp sizes into paint settings and pixel values, and setMarginFlags picks which
 * edges are pulled in. onDraw rebuilds the box from the current size on every pass, and each
 * setter invalidates so the next draw reflects the change.
 */
package com.naver.gfpsdk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.concurrent.DeviceInfo
import com.naver.gfpsdk.internal.StyleRecord

/**
 * The background behind a simple native ad's media: a rounded box in the style's colour and alpha
 * with the style's shadow. The margin flags (1 left, 2 top, 4 right, 8 bottom) name the sides where
 * the box leaves room for its shadow.
 */
class ShadowedBackgroundView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val box = RectF()
    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowColor = Color.TRANSPARENT
    private var marginFlags = 0

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        // On many Android versions, shadow layers on shapes are only drawn with software
        // rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
    }

    fun applyStyle(style: StyleRecord?) {
        // A null colour uses the style default; an unparseable colour gives transparent.
        paint.color = parseColor(style?.bgColor ?: StyleRecord.DEFAULT_BG_COLOR, Color.TRANSPARENT)
        // Sets the view's own alpha, so the shadow fades along with the box.
        alpha = style?.alpha ?: 1f
        cornerRadius = DeviceInfo.dpToPixelsAsFloat(context, (style?.radius ?: 0).toFloat())
        shadowRadius = DeviceInfo.dpToPixelsAsFloat(context, (style?.shadowBlur ?: 0).toFloat())
        shadowDx = DeviceInfo.dpToPixelsAsFloat(context, (style?.shadowX ?: 0).toFloat())
        shadowDy = DeviceInfo.dpToPixelsAsFloat(context, (style?.shadowY ?: 0).toFloat())
        // Multiplies the colour's alpha by shadowAlpha: for example, alpha 128 with 0.5 gives 64.
        // A missing shadow colour gives a transparent, invisible shadow.
        shadowColor = parseColor(style?.shadowColor, Color.TRANSPARENT).let {
            Color.argb((Color.alpha(it) * (style?.shadowAlpha ?: 1f)).toInt(), Color.red(it), Color.green(it), Color.blue(it))
        }
        invalidate()
    }

    fun setMarginFlags(flags: Int) {
        marginFlags = flags
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the blur radius is reserved, not the offsets. For example, flags 5 with a radius of
        // 8 px on a 100×50 view gives a box of 8, 0, 92, 50.
        val room = shadowRadius
        box.set(
            if (marginFlags and 1 != 0) room else 0f,
            if (marginFlags and 2 != 0) room else 0f,
            width - if (marginFlags and 4 != 0) room else 0f,
            height - if (marginFlags and 8 != 0) room else 0f,
        )
        if (shadowRadius > 0f) paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor) else paint.clearShadowLayer()
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, paint)
    }

    /**
     * A colour that Color.parseColor rejects falls back instead of throwing.
     */
    private fun parseColor(color: String?, fallback: Int): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback
}
