/*
 * Parcelable pod placement; by default it describes a lone ad, first of one, at offset zero.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedAdPodInfo
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ResolvedAdPodInfoImpl(
    override val adPosition: Int = 1,
    override val totalAds: Int = 1,
    override val timeOffsetMillis: Long = 0L,
) : ResolvedAdPodInfo
