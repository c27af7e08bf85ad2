/*
 * Reads and caches ad-consent flags in one SharedPreferences file, which initialize must open
 * before the other calls have any effect. While the file is unavailable, getters fall back to
 * false, null or -1, and setters do nothing. The limited-ID flag and the two child-protection tags
 * are both written and read here, while the IAB TCF and US privacy values are only read.
 */
package consent

import android.content.Context
import android.content.SharedPreferences
import logging.Logger

object NasConsentFlags {

    private const val TAG = "NasConsentFlags"
    private const val PREFERENCES_SUFFIX = "_preferences"
    internal const val KEY_CACHED_LIMITED_ID_TRACKING = "com.naver.ads.cached.limitedId"
    internal const val KEY_CACHED_TFUA = "com.naver.ads.cached.tfua"
    internal const val KEY_CACHED_TFCD = "com.naver.ads.cached.tfcd"
    internal const val KEY_TCF_GDPR_APPLY = "IABTCF_gdprApplies"
    internal const val KEY_TCF_TC_STRING = "IABTCF_TCString"
    internal const val KEY_US_PRIVACY_STRING = "IABUSPrivacy_String"
    private const val UNSET_INT = -1

    /**
     * Stays null if initialize was never called or failed, and every accessor checks it.
     */
    internal var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    internal fun initialize(context: Context) {
        // Opens the file only once, so later calls keep the first instance. For package a.b the
        // file name is a.b_preferences.
        if (sharedPreferences == null) {
            val pckName = context.packageName
            try {
                sharedPreferences = context.getSharedPreferences("$pckName$PREFERENCES_SUFFIX", Context.MODE_PRIVATE)
            } catch (e: Exception) {
                Logger.e(TAG, "Couldn't get SharedPreferences " + e.message)
            }
        }
    }

    /**
     * True when the cached limited-ID flag is set or either child tag is true.
     */
    internal fun isLimitedAdIdTracking(): Boolean {
        return getCachedLimitedIdTracking() || isChildDirected()
    }

    @JvmStatic
    fun isChildDirected(): Boolean {
        // A missing tag (null) counts as false, so only an explicit true makes this return true.
        return getCachedTagForChildDirectedTreatment() == true || getCachedTagForUnderAgeOfConsent() == true
    }

    internal fun getCachedLimitedIdTracking(): Boolean {
        return sharedPreferences?.let { preferences ->
            val value = if (preferences.contains(KEY_CACHED_LIMITED_ID_TRACKING)) {
                preferences.getBoolean(KEY_CACHED_LIMITED_ID_TRACKING, false)
            } else null
            return@let value
        } ?: false
    }

    @JvmStatic
    fun setCachedLimitedIdTracking(value: Boolean) {
        sharedPreferences?.let { preferences ->
            preferences.edit()?.let { editor ->
                editor.putBoolean(KEY_CACHED_LIMITED_ID_TRACKING, value)
                // apply updates memory at once and writes to disk in the background, so a failed
                // write is not reported here.
                editor.apply()
            }
        }
    }

    @JvmStatic
    fun getCachedTagForChildDirectedTreatment(): Boolean? {
        return sharedPreferences?.let { preferences ->
            val value =  if (preferences.contains(KEY_CACHED_TFCD)) {
                preferences.getBoolean(KEY_CACHED_TFCD, false)
            } else null
            return@let value
        }
    }

    @JvmStatic
    fun setCachedTagForChildDirectedTreatment(value: Boolean?) {
        sharedPreferences?.let { preferences ->
            preferences.edit()?.let { editor ->
                if (value == null || editor.putBoolean(KEY_CACHED_TFCD, value) == null) {
                    editor.remove(KEY_CACHED_TFCD)
                }
                editor.apply()
            }
        }
    }

    @JvmStatic
    fun getCachedTagForUnderAgeOfConsent(): Boolean? {
        return sharedPreferences?.let { preferences ->
            val value = if (preferences.contains(KEY_CACHED_TFUA)) {
                preferences.getBoolean(KEY_CACHED_TFUA, false)
            } else null
            value
        }
    }

    @JvmStatic
    fun setCachedTagForUnderAgeOfConsent(value: Boolean?) {
        sharedPreferences?.let { preferences ->
            preferences.edit()?.let { editor ->
                if (value == null || editor.putBoolean(KEY_CACHED_TFUA, value) == null) {
                    editor.remove(KEY_CACHED_TFUA)
                }
                editor.apply()
            }
        }
    }

    @JvmStatic
    fun getTcfGdprApply(): Int {
        // A result of -1 means the key is absent or the file is not open.
        return sharedPreferences?.getInt(KEY_TCF_GDPR_APPLY, UNSET_INT) ?: UNSET_INT
    }

    @JvmStatic
    fun getTcfTcString(): String? {
        return sharedPreferences?.getString(KEY_TCF_TC_STRING, null)
    }

    @JvmStatic
    fun getUsPrivacyString(): String? {
        return sharedPreferences?.getString(KEY_US_PRIVACY_STRING, null)
    }
}
