package com.naver.ads.video.vast.raw

/** Class representation of the VAST `Linear` element; times are in milliseconds. */
interface LinearAdData {
    val skipOffset: Long
    val duration: Long
    val mediaFiles: MediaFiles?
    val adParameters: AdParameters?
    val trackingEvents: List<Tracking>
    val videoClicks: VideoClicks?
    val icons: List<Icon>
}
