/*
 * Lays out ad slots either in a recycler view or in a grid layout, chosen by the slot type's ad
 * parameter. It adds a right-edge gradient overlay whose visibility and size are set on every
 * measure pass from the measured width and height.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.Theme
import ad.config.isDarkMode
import ad.core.AdLayoutConfig
import ad.core.OrientedAdParam
import util.measureExactly
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads

internal class SmartChannelSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    resolvedTheme: Theme,
) : SlotsView(context, attrs, defStyleAttr) {

    /**
     * 550 passed through `toPxRounded`; at or above this measured width the gradient is hidden.
     */
    private val minWidthThreshold: Int = toPxRounded(550f)
    /**
     * The gradient's width as a fraction of the view's height; a 200 px tall view gives a 125 px
     * wide gradient.
     */
    private val widthRatio: Float = 100f / 160f // 0.625f

    override val recyclerView: RecyclerView
    private val slotGridView: GridLayout
    private val rightGradientView: ImageView

    init {
        inflate(context, R.layout.gfp__ad__smart_channel_slots_view, this)
        recyclerView = findViewById(R.id.gfp__ad__recycler_view)
        slotGridView = findViewById(R.id.gfp__ad__slot_grid_view)
        rightGradientView = findViewById(R.id.gfp__ad__slot_right_gradient)
        // The light or dark drawable is chosen once, from the theme at construction time.
        rightGradientView.setImageDrawable(getDrawable(
            if (resolvedTheme.isDarkMode(context)) {
                R.drawable.gfp__ad__smartchannel_right_gradient_dark
            } else {
                R.drawable.gfp__ad__smartchannel_right_gradient_light
            }
        ))
    }

    override val slotsGridLayout
        get() = slotGridView

    override fun createSlotGrid(
        slotsType: AdLayoutConfig,
        slots: List<NativeTemplateSlot>,
    ) = SlotGrid(if (slotsType.adParam is OrientedAdParam) recyclerView else slotsGridLayout, slotsType, slots)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first, so `measuredWidth` and `measuredHeight` are final before
        // the gradient is sized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The right gradient is only shown while the view is narrower than the threshold
        if (measuredWidth >= minWidthThreshold) {
            rightGradientView.visibility = View.GONE
        } else {
            rightGradientView.visibility = View.VISIBLE
            measureExactly(rightGradientView, measuredHeight.times(widthRatio).toInt(), measuredHeight)
        }
    }

    class Factory : SlotsView.SlotsViewFactory {
        /**
         * The optional attribute set and default style are left at their defaults.
         */
        override fun create(context: Context, resolvedTheme: Theme): SlotsView =
            SmartChannelSlotsView(context, resolvedTheme = resolvedTheme)
    }
}
