/*
 * Returns the language code of the configuration's primary locale, taken through LocaleCompat from
 * the locale list on Android N and later and from the single legacy locale before that.
 */
package app.podcast2

import android.content.Context
import android.os.Build

class LanguageUtils {
    companion object {
        fun getCurrentLanguageCode(context: Context): String {
            val config = context.resources.configuration
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleCompat.getPrimaryLocale(config.locales) else config.locale
            return locale.language
        }
    }
}
