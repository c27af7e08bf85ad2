/*
 * Lets a media view take a blur drawable as its background or clear it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.graphics.drawable.Drawable

internal interface BlurTarget {
    fun clearBlur()
    fun setBlurDrawable(blurDrawable: Drawable)
}
