/*
 * An ad's position within its pod, the pod's size and time offset.
 */
package com.naver.ads.video.vast

import android.os.Parcelable

interface ResolvedAdPodInfo : Parcelable {
    val adPosition: Int
    val totalAds: Int
    val timeOffsetMillis: Long
}
