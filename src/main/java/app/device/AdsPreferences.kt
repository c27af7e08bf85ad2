/*
 * Opens private SharedPreferences files by name and falls back to one fixed default name when no
 * name is given, so that flag reads and writes share one file.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

object AdsPreferences {

    const val DEFAULT_PREFERENCES_NAME = "com.naver.ads.flags"

    @JvmStatic
    fun getDefaultPreferences(context: Context): SharedPreferences {
        return getPreferences(context, DEFAULT_PREFERENCES_NAME)
    }

    @JvmStatic
    fun getPreferences(context: Context, preferenceName: String = DEFAULT_PREFERENCES_NAME): SharedPreferences {
        return context.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE
        )
    }
}
