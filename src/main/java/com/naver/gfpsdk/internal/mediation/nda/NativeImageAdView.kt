/*
 * Draws a placeholder: a frame filled with a theme-dependent background colour and a small centred
 * placeholder icon. The init block adds the icon and picks the dark or light colour and drawable
 * from the resolved theme. onMeasure fixes the icon size and gives the frame whatever sizes the
 * parent's specs carry.
 */
package com.naver.gfpsdk.internal.mediation.nda

import util.measureExactly
import ad.config.Theme
import ad.config.isDarkMode
import ad.core.ViewMetrics
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.concurrent.DeviceInfo
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class NativeImageAdView(
    context: Context,
    resolvedTheme: Theme
) : FrameLayout(context), ViewMetrics {
    private val placeholderImage: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The icon is measured exactly at 22 by 20 dp converted to pixels, so its physical size
        // stays fixed however large the frame is.
        placeholderImage.measureExactly(DeviceInfo.dpToPixels(context, ICON_WIDTH_DP),
            DeviceInfo.dpToPixels(context, ICON_HEIGHT_DP)
        )
        // The spec sizes are taken whatever the mode, so under AT_MOST the view fills all the
        // space the parent offers.
        setMeasuredDimension(widthSize, heightSize)
    }

    companion object {
        const val ICON_WIDTH_DP = 22f
        const val ICON_HEIGHT_DP = 20f
    }

    init {
        addView(placeholderImage)
        if (resolvedTheme.isDarkMode(context)) {
            setBackgroundColor(getColor(this, R.color.gfp__ad__placeholder_image_background_dark))

            placeholderImage.setImageResource(R.drawable.gfp__ad__placeholder_image_dark)
        } else {
            setBackgroundColor(getColor(this, R.color.gfp__ad__placeholder_image_background_light))
            placeholderImage.setImageResource(R.drawable.gfp__ad__placeholder_image_light)
        }
    }
}
