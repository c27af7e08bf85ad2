/*
 * Converts a string to PlatformType: only WEB's exact value gives WEB, and null or anything else
 * gives APP.
 */
package analytics

// Enum 타입 변환
internal class PlatformTypeParser {

    fun stringToEnum(value: String?): PlatformType {
        return when (value) {
            PlatformType.WEB.value -> PlatformType.WEB
            else -> PlatformType.APP
        }
    }
}
