/*
 * Text view that sends measuring and drawing through a CompositeViewDelegate, so resize mode,
 * aspect ratio, rounded corners and a border apply to the text's box. The delegate holds this view
 * and lambdas to TextView's own dispatchDraw, draw and onMeasure for running the stock steps. The
 * init block pushes the styled attribute values through the same setters callers use, then
 * tightens the font metrics. CtaTextView extends this class, so TextView's constructor runs first,
 * then this init, then CtaTextView's init.
 */
package com.naver.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.naver.gfpsdk.mediation.nda.R
import ui.layout.AspectRatioListener
import ui.layout.CompositeViewDelegate
import ui.layout.ResizeMode
import ui.layout.ViewDelegate

open class NasTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextView(context, attrs, defStyleAttr), ViewDelegate {

    // The decorator calls back into the framework implementations of these methods.
    private val nasViewDecorator: CompositeViewDelegate by lazy {
        CompositeViewDelegate(
            view = this,
            superDispatchDrawDispatcher = { canvas: Canvas -> super.dispatchDraw(canvas) },
            superDrawDispatcher = { canvas: Canvas -> super.draw(canvas) },
            superOnMeasureDispatcher = { widthMeasureSpec: Int, heightMeasureSpec: Int ->
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        )
    }

    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.NasTextView)

        with(nasViewDecorator) {
            // When parse returns null for an unrecognized key, FIT is used, the same as with no
            // attribute at all.
            setResizeMode(
                ResizeMode.parse(
                    typed.getInt(R.styleable.NasTextView_naver__ads__resize_mode,
                        ResizeMode.FIT.key)
                ) ?: ResizeMode.FIT
            )

            // -1 reaches the delegate whenever the aspect ratio attribute is missing.
            setAspectRatio(typed.getFloat(R.styleable.NasTextView_naver__ads__aspect_ratio,
                -1f))

            // The shared radius fills in for any corner without its own attribute. For example,
            // radius 6 with top_right 10 gives (6, 10, 6, 6) in the order top left, top right,
            // bottom right, bottom left.
            val radius = typed.getDimension(R.styleable.NasTextView_naver__ads__corner_radius,
                0f)
            val topLeftRadius =
                typed.getDimension(R.styleable.NasTextView_naver__ads__corner_radius_top_left,
                    radius)
            val topRightRadius =
                typed.getDimension(R.styleable.NasTextView_naver__ads__corner_radius_top_right,
                    radius)
            val bottomRightRadius =
                typed.getDimension(R.styleable.NasTextView_naver__ads__corner_radius_bottom_right,
                    radius)
            val bottomLeftRadius =
                typed.getDimension(R.styleable.NasTextView_naver__ads__corner_radius_bottom_left,
                    radius)
            setCornerRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

            // Color 0 and width 0f are passed when no border attributes are set.
            setBorderColor(
                typed.getColor(R.styleable.NasTextView_naver__ads__border_color,
                    0)
            )

            setBorderWidth(
                typed.getDimension(R.styleable.NasTextView_naver__ads__border_width,
                    0f)
            )
        }
        // Recycled after the last read; the TypedArray must not be touched after this point.
        typed.recycle()

        // Turns off the extra top and bottom padding TextView adds for the font, so the measured
        // height follows the font metrics alone.
        includeFontPadding = false

        // Line spacing stays the font's own: no extra room for fallback fonts (API 28 and above).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isFallbackLineSpacing = false
        }
    }

    final override fun dispatchDraw(canvas: Canvas) = with(nasViewDecorator) { dispatchDraw(canvas) }

    /**
     * TextView's draw is reached only through the delegate's lambda, so lint's missing-super
     * warning is suppressed. This override is open to subclasses, unlike dispatchDraw and
     * onMeasure.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) = with(nasViewDecorator) { draw(canvas) }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        with(nasViewDecorator) { onMeasure(widthMeasureSpec, heightMeasureSpec) }

    /**
     * The TextView update runs before the delegate learns the new and old sizes.
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        with(nasViewDecorator) { onSizeChanged(w, h, oldw, oldh) }
    }

    final override fun setAspectRatio(aspectRatio: Float) =
        with(nasViewDecorator) { setAspectRatio(aspectRatio) }

    final override fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?) =
        with(nasViewDecorator) { setAspectRatioListener(aspectRatioListener) }

    final override fun setBorderWidth(borderWidth: Float) =
        with(nasViewDecorator) { setBorderWidth(borderWidth) }

    final override fun setBorderColor(borderColor: Int) =
        with(nasViewDecorator) { setBorderColor(borderColor) }

    /**
     * The four-value corner setter is the one setter subclasses may override; the single-value
     * setter is final and forwards separately.
     */
    override fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        with(nasViewDecorator) { setCornerRadius(topLeft, topRight, bottomRight, bottomLeft) }

    final override fun setCornerRadius(cornerRadius: Float) =
        with(nasViewDecorator) { setCornerRadius(cornerRadius) }

    final override fun setResizeMode(resizeMode: ResizeMode) =
        with(nasViewDecorator) { setResizeMode(resizeMode) }
}
