/*
 * Carries callbacks that let a rich media ad adjust its background margins with gravity, alpha and
 * shadow radius. It also holds the background color and alpha, and a pixel minimum height used for
 * bottom alignment.
 */
package com.naver.gfpsdk.internal.mediation.nda

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting

internal data class RichMediaRenderingOptions(
    val updateBackgroundMargins: (left: Int, top: Int, right: Int, bottom: Int, gravity: Int) -> Unit,
    val updateBackgroundAlpha: (alpha: Float) -> Unit,
    val updateBackgroundShadowRadius: (radius: Float) -> Unit,
    @ColorInt
    val ndaBackgroundColor: Int,
    val ndaBackgroundAlpha: Float,
    @Px
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val minHeightInBottomAlign: Int
)
