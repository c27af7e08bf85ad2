package kr.co.raltalin.eventanalytics.model

/**
 * What became of an interstitial (iads).
 */
enum class InterstitialStatus(val value: String) {
    SHOW("S"),
    CLICK("C"),
    CLOSE("X"),
    ;

    override fun toString(): String {
        return value
    }
}
