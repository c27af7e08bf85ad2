package com.naver.ads.internal.video

import android.view.ViewGroup

/**
 * Gives access to the ViewGroup that an implementer uses as its container.
 */
internal interface ContainerHolder {
    val container: ViewGroup
}
