/*
 * Reads and writes an integer flag value from intent extras, manifest metadata and shared
 * preferences, all under the same key.
 */
package app.device

import android.content.SharedPreferences
import android.os.Bundle

internal class IntPreference(key: String, defaultValue: Int, flag: Int, valueType: Int) : FlagStore.BaseFlag<Int>(key, defaultValue, flag, valueType) {
    /**
     * Extras and metadata both return defaultValue when the key is absent.
     */
    override fun parseExtras(extras: Bundle): Int {
        return extras.getInt(key, defaultValue)
    }

    override fun parseMetaData(metadata: Bundle): Int {
        return metadata.getInt(key, defaultValue)
    }

    override fun parsePreferences(sharedPreferences: SharedPreferences): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    /**
     * apply() saves the value asynchronously, so the call returns before the value reaches disk.
     */
    override fun writePreferences(sharedPreferences: SharedPreferences, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
