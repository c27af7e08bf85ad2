/*
 * Reads a boolean flag under one key from extras, a metadata bundle or SharedPreferences, each
 * falling back to the flag's default when the key is absent. It also writes values back to
 * preferences.
 */
package app.device

import android.content.SharedPreferences
import android.os.Bundle

internal class BooleanPreference(
    key: String,
    defaultValue: Boolean,
    flags: Int,
    invokeWhen: Int
) : FlagStore.BaseFlag<Boolean>(key, defaultValue, flags, invokeWhen) {

    override fun parseExtras(extras: Bundle): Boolean {
        return extras.getBoolean(key, defaultValue)
    }

    override fun parseMetaData(metadata: Bundle): Boolean {
        return metadata.getBoolean(key, defaultValue)
    }

    override fun parsePreferences(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun writePreferences(sharedPreferences: SharedPreferences, value: Boolean) {
        // apply() writes to disk in the background and reports no failure.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
}
