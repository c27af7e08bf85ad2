package com.naver.ads.video.vast.raw

import com.naver.ads.video.vast.ResolvedCompanion

/** Class representation of the VAST `CompanionAds` element. */
interface CompanionAdsInfo {
    val required: ResolvedCompanion.RequiredType?
    val companions: List<CompanionAd>
}
