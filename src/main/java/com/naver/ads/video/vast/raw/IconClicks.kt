/*
 * An icon's click-through URL and the click-tracking URLs to ping.
 */
package com.naver.ads.video.vast.raw


interface IconClicks {
    val iconClickThrough: String?
    val iconClickTrackings: List<String>
}
