package analytics

/**
 * Where an identifier came from: the app itself, or the web page that handed it over.
 */
enum class PlatformType(val value: String) {
    APP("app"),
    WEB("web");

    companion object {
        fun stringToEnum(value: String?): PlatformType = PlatformTypeParser().stringToEnum(value)
    }
}
