package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.util.AttributeSet
import com.selrelix.zenneto.ui.common.realtimeblurview.RealtimeBlurView

/** The blurred strip behind a podcast's title and clip information. */
class PodCastBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RealtimeBlurView(context, attrs)
