package kr.co.raltalin.eventanalytics.model

/**
 * The player that plays the content; ALLVOD reports its own service id.
 */
enum class PlayerType(val value: String) {
    COMMON("C"),
    ALLVOD("AV"),
    ;

    override fun toString(): String {
        return value
    }
}
