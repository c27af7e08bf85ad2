package kr.co.raltalin.eventanalytics.model

/**
 * Where the ad ran against the content (adp).
 */
enum class AdPosition(val value: String) {
    PRE("PRE"),
    MID("MID"),
    POST("POST"),
    ETC("E"),
    ;

    override fun toString(): String {
        return value
    }
}
