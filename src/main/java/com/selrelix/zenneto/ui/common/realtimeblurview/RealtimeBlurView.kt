package com.selrelix.zenneto.ui.common.realtimeblurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

/**
 * Shows a blurred copy of what lies behind it in the window, tinted with an overlay colour.
 * Before each frame the window's content is drawn, scaled down by the downsample factor, into a
 * small bitmap, which is box-blurred by the blur radius and drawn back stretched to this view in that same frame
 * (so the snapshot asks for no further frame).
 */
open class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var blurRadius = 10f
    private var downsampleFactor = 4f
    private var overlayColor = Color.parseColor("#AAFFFFFF")

    private var blurred: Bitmap? = null
    private var capturing = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val rect = Rect()

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isShown && width > 0 && height > 0) capture()
        true
    }

    fun setBlurRadius(radius: Float) {
        if (blurRadius != radius) { blurRadius = radius; invalidate() }
    }

    fun setDownsampleFactor(factor: Float) {
        require(factor > 0) { "Downsample factor must be greater than 0." }
        if (downsampleFactor != factor) { downsampleFactor = factor; invalidate() }
    }

    fun setOverlayColor(color: Int) {
        if (overlayColor != color) { overlayColor = color; invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rootView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        rootView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        blurred?.recycle()
        blurred = null
        super.onDetachedFromWindow()
    }

    private fun capture() {
        val root = rootView
        val w = Math.max(1, (width / downsampleFactor).toInt())
        val h = Math.max(1, (height / downsampleFactor).toInt())
        var bitmap = blurred
        if (bitmap == null || bitmap.width != w || bitmap.height != h) {
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            blurred = bitmap
        }
        val location = IntArray(2)
        val rootLocation = IntArray(2)
        getLocationInWindow(location)
        root.getLocationInWindow(rootLocation)
        val canvas = Canvas(bitmap!!)
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
        canvas.scale(w.toFloat() / width, h.toFloat() / height)
        canvas.translate((rootLocation[0] - location[0]).toFloat(), (rootLocation[1] - location[1]).toFloat())
        capturing = true
        try {
            root.background?.draw(canvas)
            root.draw(canvas)
        } catch (e: RuntimeException) {
            // a view that cannot draw into a software canvas leaves the snapshot as it is
        } finally {
            capturing = false
        }
        boxBlur(bitmap, Math.max(1, (blurRadius / downsampleFactor).toInt()))
    }

    override fun draw(canvas: Canvas) {
        // While the window is drawn into the snapshot, this view draws nothing of its own.
        if (capturing) return
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        blurred?.let {
            rect.set(0, 0, width, height)
            canvas.drawBitmap(it, null, rect, paint)
        }
        canvas.drawColor(overlayColor)
    }

    companion object {
        /** Two passes of a horizontal and vertical box blur of the given radius, in place. */
        fun boxBlur(bitmap: Bitmap, radius: Int) {
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            val tmp = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            repeat(2) {
                blurPass(pixels, tmp, w, h, radius, true)
                blurPass(tmp, pixels, w, h, radius, false)
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        }

        private fun blurPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
            val lines = if (horizontal) h else w
            val len = if (horizontal) w else h
            for (line in 0 until lines) {
                for (i in 0 until len) {
                    var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                    for (k in Math.max(0, i - r)..Math.min(len - 1, i + r)) {
                        val p = src[if (horizontal) line * w + k else k * w + line]
                        a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
                    }
                    dst[if (horizontal) line * w + i else i * w + line] =
                        ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                }
            }
        }
    }
}
