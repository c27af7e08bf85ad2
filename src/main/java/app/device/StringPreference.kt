/*
 * Reads a string flag under one key from extras, a metadata bundle or SharedPreferences, using the
 * flag's default when the key is absent. It also writes new values back to preferences.
 */
package app.device

import android.content.SharedPreferences
import android.os.Bundle

internal class StringPreference(
    key: String,
    defaultValue: String,
    flags: Int,
    invokeWhen: Int
) : FlagStore.BaseFlag<String>(key, defaultValue, flags, invokeWhen) {

    override fun parseExtras(extras: Bundle): String {
        return extras.getString(key, defaultValue)
    }

    override fun parseMetaData(metadata: Bundle): String {
        return metadata.getString(key, defaultValue)
    }

    override fun parsePreferences(sharedPreferences: SharedPreferences): String {
        // The platform declares getString as nullable, so the elvis operator keeps the result a
        // non-null String.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun writePreferences(sharedPreferences: SharedPreferences, value: String) {
        sharedPreferences.edit()
            .putString(key, value)
            .apply()
    }
}
