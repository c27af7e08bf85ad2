package com.naver.ads.video.vast.raw

/** Class representation of the VAST `NonLinearAds` element. */
interface NonLinearAds {
    val nonLinears: List<NonLinear>
    val trackingEvents: List<Tracking>
}
