/*
 * A static resource's content together with its required creative type, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface StaticResource : Parcelable {
    val creativeType: String
    val content: String?
}
