/*
 * Names the ad server of an ad and its version, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface AdSystem : Parcelable {
    val version: String?
    val adServerName: String?
}
