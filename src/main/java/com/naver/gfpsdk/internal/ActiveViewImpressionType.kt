package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the type of impression being measured for Active View.
 *
 * @property visibleRatio The ratio (0.0 to 1.0) of the ad view area
 *           that must be visible to trigger an impression.
 * @property visibleTimeMillis The duration in milliseconds that the ad must remain visible
 *           to register a valid impression.
 * @property desc A human-readable description of the impression type configuration.
 */
@Parcelize
data class ActiveViewImpressionType(
    val visibleRatio: Double,
    val visibleTimeMillis: Long,
    val desc: String
) : Parcelable {

    companion object {

        /**
         * Divisor that turns the waterfall's percentage into the 0.0 to 1.0 ratio stored here.
         */
        const val PERCENT_SCALE = 100.0

        /** 50% visible for 1 second. */
        @JvmField
        val HALF_AFTER_ONE_SECOND = ActiveViewImpressionType(
            visibleRatio = 0.5,
            visibleTimeMillis = 1000,
            desc = "50%+1s"
        )

        /** 50% visible for 2 seconds. */
        @JvmField
        val HALF_AFTER_TWO_SECONDS = ActiveViewImpressionType(
            visibleRatio = 0.5,
            visibleTimeMillis = 2000,
            desc = "50%+2s"
        )

        /** 100% visible, no minimum duration. */
        @JvmField
        val FULL_IMMEDIATE = ActiveViewImpressionType(
            visibleRatio = 1.0,
            visibleTimeMillis = 0,
            desc = "100%+0s"
        )

        /**
         * Creates [ActiveViewImpressionType] from parsed waterfall visibility config.
         *
         * Fallbacks: if [visibility] is null or contains negative values, returns [HALF_AFTER_ONE_SECOND].
         *
         * @param visibility Parsed visibility config from the waterfall.
         */
        fun fromWaterfall(visibility: ViewableImpConfig?): ActiveViewImpressionType {
            // Any null or negative input falls back to the 50% for one second preset rather than
            // failing.
            if (visibility == null || visibility.ratioDouble < 0 || visibility.msLong < 0) {
                return HALF_AFTER_ONE_SECOND
            }
            // Waterfall ratios are percentages. Values above 100 are clamped first, so 150 becomes
            // 1.0, and 75 becomes 0.75. Zero stays zero, so any visible area satisfies it.
            val ratio = visibility.ratioDouble.coerceAtMost(100.0) / PERCENT_SCALE
            // The time is used unchanged, so a zero millisecond value means the ratio only has to
            // be reached once.
            return ActiveViewImpressionType(
                visibleRatio = ratio,
                visibleTimeMillis = visibility.msLong,
                desc = "From Waterfall"
            )
        }
    }
}
