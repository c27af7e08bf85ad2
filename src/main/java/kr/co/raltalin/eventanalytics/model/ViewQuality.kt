/*
 * Each quality sends its own upper-case name as the plq value through toString().
 */
package kr.co.raltalin.eventanalytics.model

/**
 * The quality that plays (plq).
 */
enum class ViewQuality(val value: String) {
    AUTO("AUTO"),
    LOW("LOW"),
    NORMAL("NORMAL"),
    HIGH("HIGH"),
    AUDIO("AUDIO"),
    ;

    override fun toString(): String {
        return value
    }
}
