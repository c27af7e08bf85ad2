/*
 * Maps an integer code to the first LogLevel with that code, else null.
 */
package ads.sdk

object EnumCodeLookup {

    @JvmStatic
    fun valueOfCode(code: Int): LogLevel? {
        return LogLevel.entries.firstOrNull { it.code == code }
    }

}
