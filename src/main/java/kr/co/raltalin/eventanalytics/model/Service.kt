package kr.co.raltalin.eventanalytics.model

/**
 * The service id (sid) that each event carries; toString() gives the wire code.
 */
enum class Service(val value: String) {
    SBS("S"),
    ZENNETO("Z"),
    PLAYON("PO"),
    ALLVOD("AV"),
    ;

    override fun toString(): String {
        return value
    }
}
