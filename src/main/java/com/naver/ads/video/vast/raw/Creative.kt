package com.naver.ads.video.vast.raw

/** Class representation of the VAST `Creative` element as the parser reads it. */
interface Creative {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>
    val creativeExtensions: List<Extension>
    val linear: LinearAdData?
    val nonLinearAds: NonLinearAds?
    val companionAds: CompanionAdsInfo?
}
