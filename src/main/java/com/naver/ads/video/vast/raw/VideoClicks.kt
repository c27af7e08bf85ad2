/*
 * A linear ad's click-through URL together with its tracking and custom click URLs.
 */
package com.naver.ads.video.vast.raw

interface VideoClicks {
    val clickThrough: String?
    val clickTrackings: List<String>
    val customClicks: List<String>
}
