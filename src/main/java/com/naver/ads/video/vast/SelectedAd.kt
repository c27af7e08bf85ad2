/*
 * Extends a resolved ad with a linear flag, a bitrate, and linear and non-linear sizes. Its
 * companion derives width-over-height aspect ratios from those sizes, and each ratio falls back to
 * -1 when either side is missing.
 */
package com.naver.ads.video.vast

interface SelectedAd : ResolvedAd {

    val isLinear: Boolean

    val linearBitrate: Int
    val linearWidth: Int
    val linearHeight: Int
    val nonLinearWidth: Int
    val nonLinearHeight: Int
    override val impressionUrlTemplates: List<String>

    companion object {
        @JvmStatic
        val SelectedAd.linearAspectRatio: Float
            get() = if (linearWidth > 0 && linearHeight > 0) {
                // For example, 1280 by 720 gives about 1.78. A zero or negative side returns -1
                // instead of dividing.
                linearWidth / linearHeight.toFloat()
            } else {
                -1.0f
            }

        @JvmStatic
        val SelectedAd.nonLinearAspectRatio: Float
            get() = if (nonLinearWidth > 0 && nonLinearHeight > 0) {
                nonLinearWidth / nonLinearHeight.toFloat()
            } else {
                -1.0f
            }
    }
}
