package com.naver.ads.video.vast

/** The click-through and click-tracking URL templates that a clickable creative carries. */
interface Clickable {
    val clickThroughUrlTemplate: String?
    val clickTrackingUrlTemplates: List<String>
    val customClickUrlTemplates: List<String>
}
