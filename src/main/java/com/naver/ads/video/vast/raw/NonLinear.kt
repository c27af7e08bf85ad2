/*
 * Exposes a parsed non-linear ad: its sizes, scaling flags, minimum suggested duration, the
 * resources it can render and its click URLs.
 */
package com.naver.ads.video.vast.raw

/** Class representation of the VAST `NonLinear` element. */
interface NonLinear {
    val id: String?
    val width: Int?
    val height: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val minSuggestedDuration: Long
    val apiFramework: String?
    val staticResources: List<StaticResource>
    /**
     * The iframe and HTML resources are plain strings, while static ones also carry a creative
     * type.
     */
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val adParameters: AdParameters?
    val nonLinearClickThrough: String?
    val nonLinearClickTrackings: List<String>
}
