package analytics

import android.content.Context
import android.content.SharedPreferences
import logging.Logger
import com.google.gson.Gson
import java.util.Date
import kr.co.raltalin.eventanalytics.model.ClickUserModel

class ExpiringPreferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ExpiringPreference", Context.MODE_PRIVATE)

    companion object

    // Gets a value, returning null if it has expired
    fun get(key: String): Any? {
        // Values are always stored as strings, so a key written by set is read back here as a
        // String.
        val value = prefs.getString(key, null)
        if (value != null) {
            val expiration = prefs.getLong("$key-expiration", -1L)
            // The -1 sentinel means no expiration was stored, so the value never expires.
            if (expiration != -1L) {
                // Value has an expiration so check it
                val now = Date().time
                // An expired entry is removed as it is read, so the next get returns null without
                // rechecking the date.
                if (now > expiration) {
                    Logger.dv("$key expired...")

                    // Value has expired, delete and return null
                    val editor = prefs.edit()
                    editor.remove(key)
                    editor.remove("$key-expiration")
                    editor.apply()

                    return null
                }
            }
        }

        return value
    }

    // Gets the date a key will/did expire
    fun expiration(key: String): Date? {
        val ed = prefs.getLong("$key-expiration", -1L)
        // Zero or negative stored times, including the -1 sentinel, report no expiration.
        return if (ed > 0) {
            Date(ed)

        } else {
            null
        }
    }

    // Sets a value with optional expiration
    fun set(value: Any, key: String, expiration: Long = -1L) {
        val editor = prefs.edit()

        // Set the value
        editor.putString(key, value.toString())

        // Set its expiration if we have one
        if (expiration >= 0) {
            editor.putLong("$key-expiration", expiration)

        } else {
            editor.remove("$key-expiration")
        }

        editor.apply()
    }

    // Gets the cached click user model
    fun clickUserModel(): ClickUserModel? {
        try {
            val json = get("ea-click-user-model") as? String ?: return null

            val gson = Gson()
            val data = gson.fromJson(json, ClickUserModel::class.java)

            return data

        } catch (error: Exception) {
            return null
        }
    }

    // Stores the click user model, or clears it when null
    fun cacheClickUserModel(clickUserModel: ClickUserModel?) {
        try {
            if (clickUserModel != null) {
                // A model without a screen name is not cached and leaves any earlier cached model
                // in place.
                if (clickUserModel.screenName.isNullOrEmpty()) {
                    return
                }

                val gson = Gson()
                val json = gson.toJson(clickUserModel)

                set(json, "ea-click-user-model")

            } else {
                val editor = prefs.edit()
                editor.remove("ea-click-user-model")
                editor.apply()
            }

        } catch (error: Exception) {}
    }

}
