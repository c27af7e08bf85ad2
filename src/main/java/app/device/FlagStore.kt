/*
 * Holds three process-wide configuration sources behind one lock: the app's manifest metadata, the
 * default shared preferences, and a bundle of extras pushed in at runtime. initialize must run
 * first; it loads metadata and preferences once and marks the store ready, and until then
 * addExtras and every flag read fail with IllegalStateException. A BaseFlag reads its key from the
 * sources its bit flags enable, in a fixed order of metadata, then preferences, then extras, and
 * takes the first non-null result. That result, or the default when no source has one, is then
 * written back to preferences according to the flag's mode.
 */
package app.device

import logging.Logger
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import app.concurrent.DeviceInfo
import properties.ConfigValue
import java.util.UUID

internal object FlagStore {
    private val logTag = FlagStore::class.java.simpleName

    /**
     * Guards initialization, extras and flag reads; BaseFlag locks on it through getLock, so reads
     * never interleave with addExtras.
     */
    private val lock = Any()
    var isInitialized = false
    private var metaData = Bundle()
    private lateinit var sharedPreferences: SharedPreferences
    private val extraFlags = Bundle()

    fun getLock(): Any {
        return lock
    }

    fun getMetaData(): Bundle {
        return metaData
    }

    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    fun getExtraFlags(): Bundle {
        return extraFlags
    }

    fun initialize(context: Context) {
        synchronized(lock) {
            if (!isInitialized) {
                try {
                    // An app with no metadata gets an empty Bundle, so later containsKey checks
                    // simply miss instead of hitting null.
                    metaData = DeviceInfo.getApplicationInfo(context, PackageManager.GET_META_DATA).metaData ?: Bundle()

                } catch (e: Exception) {
                    Logger.e(logTag, "Failed to load metadata: " + e.message)
                    // isInitialized stays false here, so a later initialize call tries again.
                    throw IllegalStateException("Failed to load metadata.", e);
                }
                sharedPreferences = AdsPreferences.getDefaultPreferences(context)
                // Set only after metaData and the lateinit sharedPreferences are both assigned, so
                // any caller that passes the isInitialized check finds both ready.
                isInitialized = true
            }
        }
    }

    fun addExtras(extras: Bundle) {
        synchronized(lock) {
            check(isInitialized) { "NasFlags is not initialized." }
            // putAll replaces keys already present, so the most recently added extras win.
            extraFlags.putAll(extras)
        }
    }

    /**
     * The default UUID is generated once, when FlagStore is first loaded, so it is the same value
     * for the rest of the process.
     */
    val userIdFlag = ConfigValue.of("com.naver.ads.NAS_USER_ID", UUID.randomUUID().toString(), BaseFlag.FLAG_PREFERENCES, BaseFlag.MODE_PERSISTENCE)
    /**
     * -1 matches none of the MODE constants, so resolve writes nothing back for this flag.
     */
    val allowLocationFlag = ConfigValue.of("com.naver.ads.ALLOW_TO_COLLECT_LOCATION", true, BaseFlag.FLAG_META_DATA, -1)

    /**
     * Subclasses supply the typed parsing and writing for one key; this base class handles source
     * order, locking and write-back.
     */
    abstract class BaseFlag<T>(val key: String, val defaultValue: T, val flags: Int, val mode: Int) : ConfigValue<T> {

        abstract fun writePreferences(preferences: SharedPreferences, value: T)

        abstract fun parseMetaData(metaData: Bundle): T?

        abstract fun parsePreferences(preferences: SharedPreferences): T?

        abstract fun parseExtras(extras: Bundle): T?

        fun saveIfAbsent(value: T) {
            val preferences: SharedPreferences = getSharedPreferences()
            if (preferences.contains(key).not()) {
                writePreferences(preferences, value)
            }
        }

        fun saveIfChanged(value: T) {
            val preferences: SharedPreferences = getSharedPreferences()
            // Any stored value that parses to something not equal to value triggers a rewrite.
            if (parsePreferences(preferences) != value) {
                writePreferences(getSharedPreferences(), value)
            }
        }

        fun hasFlag(flag: Int): Boolean {
            // Every bit of flag must be set; with flags 3 (metadata and preferences),
            // hasFlag(FLAG_EXTRAS) is 3 and 4 = 0, so false.
            return (flags and flag) == flag
        }

        fun readMetaData(): T? {
            val metaData = getMetaData()
            // The containsKey guard means parse methods run only for present keys, so a null
            // result here means the key is absent.
            if (metaData.containsKey(key)) {
                return parseMetaData(metaData)
            }
            return null
        }

        fun readPreferences(): T? {
            val preferences: SharedPreferences = getSharedPreferences()
            if (preferences.contains(key)) {
                return parsePreferences(preferences)
            }
            return null
        }

        fun readExtra(): T? {
            val extras = getExtraFlags()
            if (extras.containsKey(key)) {
                return parseExtras(extras)
            }
            return null
        }

        // Example: in MODE_FETCH_ALWAYS, a read of "a" while preferences hold "b" overwrites them
        // with "a". With no value in MODE_PERSISTENCE, the default is stored only if the key is
        // missing, and the default is returned either way.
        @Suppress("UNCHECKED_CAST")
        fun resolve(value: T?): T {
            var value = value
            if (value != null) {
                if (MODE_FETCH_ONLY_IF_ABSENT == mode) {
                    saveIfAbsent(value)
                } else if (MODE_FETCH_ALWAYS == mode) {
                    saveIfChanged(value)
                }
            } else {
                if (MODE_PERSISTENCE == mode) {
                    saveIfAbsent(defaultValue)
                }
                value = defaultValue
            }

            // The cast only narrows T? to T; when defaultValue is itself null, null is returned.
            return value as T
        }

        override fun getValue(): T {
            synchronized(getLock()) {
                check(isInitialized) { "NasFlags is not initialized." }
                var value: T? = null
                // Metadata is checked first, so a manifest value overrides both stored preferences
                // and runtime extras for the same key.
                if (hasFlag(FLAG_META_DATA)) {
                    value = readMetaData()
                }
                if (value == null && hasFlag(FLAG_PREFERENCES)) {
                    value = readPreferences()
                }
                if (value == null && hasFlag(FLAG_EXTRAS)) {
                    value = readExtra()
                }
                // resolve runs inside the same lock, so its write-back cannot interleave with
                // another read.
                return resolve(value)
            }
        }

        companion object {
            // Sources a flag is read from, checked in this order.
            const val FLAG_META_DATA = 1
            /**
             * Each source is a distinct bit, so they combine with or.
             */
            const val FLAG_PREFERENCES = 1 shl 1
            const val FLAG_EXTRAS = 1 shl 2

            // How a resolved value is written back to the preferences.
            const val MODE_PERSISTENCE = 1
            /**
             * Modes are compared by equality, not as bits.
             */
            const val MODE_FETCH_ONLY_IF_ABSENT = 2
            const val MODE_FETCH_ALWAYS = 3
        }
    }
}
