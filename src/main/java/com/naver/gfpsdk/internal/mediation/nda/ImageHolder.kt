/*
 * Pairs a replaceable ImageView with the view that contains it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import android.widget.ImageView

internal interface ImageHolder {
    var imageView: ImageView
    val containerView: View
}
