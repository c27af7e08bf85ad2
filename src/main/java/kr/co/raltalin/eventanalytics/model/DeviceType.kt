package kr.co.raltalin.eventanalytics.model

/**
 * The kind of device (dt); toString() gives the wire code.
 */
enum class DeviceType(val value: String) {
    PHONE("P"),
    TABLET("T"),
    TV("TV"),
    ETC("E"),
    ;

    override fun toString(): String {
        return value
    }
}
