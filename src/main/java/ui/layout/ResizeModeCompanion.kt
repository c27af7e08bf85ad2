/*
 * Finds the ResizeMode whose key equals the value by linear scan, returning the first match or
 * null.
 */
package ui.layout

internal object ResizeModeCompanion {

    @JvmStatic
    fun parse(key: Int): ResizeMode? {
        for (mode in ResizeMode.values()) {
            if (mode.key == key) return mode
        }
        return null
    }
}
