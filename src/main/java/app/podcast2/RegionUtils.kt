/*
 * Returns the country code of the configuration's primary locale, taken through LocaleCompat from
 * the locale list on Android N and later and from the single legacy locale on older versions.
 */
package app.podcast2

import android.content.Context
import android.os.Build

class RegionUtils {
    companion object {
        // 현재 지역 코드
        fun getCurrentCountryCode(context: Context): String {
            val config = context.resources.configuration
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleCompat.getPrimaryLocale(config.locales) else config.locale
            return locale.country
        }
    }
}
