/*
 * The advertiser's id and name from a VAST ad, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface Advertiser : Parcelable {
    val id: String?
    val name: String?
}
