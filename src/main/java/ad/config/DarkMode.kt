/*
 * Maps a Theme to a dark-mode flag: LIGHT and DARK are fixed, while SYSTEM checks the night bits
 * of the context's uiMode and treats a missing configuration as light.
 */
package ad.config

import android.content.Context
import android.content.res.Configuration

@Suppress("KotlinConstantConditions")
fun Theme.isDarkMode(context: Context): Boolean = when (this) {
    Theme.SYSTEM -> context.resources.configuration?.run {
        (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    } ?: false
    Theme.LIGHT -> false
    Theme.DARK -> true
}
