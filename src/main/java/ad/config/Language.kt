/*
 * Maps each supported display language to a Java Locale and a short string code, and produces
 * resources localized to it. Each constant overrides getLocale and getLocaleCode, while SYSTEM
 * resolves the device locale against the other constants each time it is asked.
 * getLocalizedContext copies the context's configuration with that locale set, and getString reads
 * a resource through such a context.
 */
package ad.config

import android.content.Context
import android.content.res.Configuration
import app.concurrent.DeviceInfo
import java.util.Locale

enum class Language {
    SYSTEM {
        // When DeviceInfo yields null, the JVM default locale is used instead.
        override fun getLocale(context: Context): Locale = DeviceInfo.getLocale(context) ?: Locale.getDefault()

        // Uses the code of the language whose locale matches the system one, or whose language
        // matches it when the entry has no region, English otherwise.
        override fun getLocaleCode(context: Context): String {
            val systemLocale = getLocale(context)
            val candidates = Language.values()
                .filter { it != SYSTEM }
            // An exact match wins first: a zh_TW system locale equals Locale.TAIWAN and yields
            // zh_tw.
            val found = candidates.firstOrNull { it.getLocale(context) == systemLocale }
                ?: candidates.firstOrNull {
                    val locale = it.getLocale(context)
                    locale.country.isEmpty() && locale.language == systemLocale.language
                }
            return if (found != null) {
                found.getLocaleCode(context)
            } else {
                ENGLISH.getLocaleCode(context)
            }
        }
    },
    ENGLISH {
        override fun getLocale(context: Context) = Locale.ENGLISH
        override fun getLocaleCode(context: Context) = "en"
    },
    SPANISH {
        override fun getLocale(context: Context) = Locale("es")
        override fun getLocaleCode(context: Context) = "es"
    },
    FRENCH {
        override fun getLocale(context: Context) = Locale.FRENCH
        override fun getLocaleCode(context: Context) = "fr"
    },
    INDONESIAN {
        // The locale is built from "in" while the returned code is "id", so the two strings differ
        // for this entry.
        override fun getLocale(context: Context) = Locale("in")
        override fun getLocaleCode(context: Context) = "id"
    },
    KOREAN {
        override fun getLocale(context: Context) = Locale.KOREAN
        override fun getLocaleCode(context: Context) = "ko"
    },
    THAI {
        override fun getLocale(context: Context) = Locale("th")
        override fun getLocaleCode(context: Context) = "th"
    },
    CHINESE_HONGKONG {
        override fun getLocale(context: Context) = Locale("zh", "HK")
        override fun getLocaleCode(context: Context) = "zh_hk"
    },
    CHINESE_TAIWAN {
        override fun getLocale(context: Context) = Locale.TAIWAN
        override fun getLocaleCode(context: Context) = "zh_tw"
    },
    JAPANESE {
        override fun getLocale(context: Context) = Locale.JAPANESE
        override fun getLocaleCode(context: Context) = "ja"
    },
    CHINESE_CHINA {
        override fun getLocale(context: Context) = Locale.SIMPLIFIED_CHINESE
        override fun getLocaleCode(context: Context) = "zh_cn"
    },
    GERMAN {
        override fun getLocale(context: Context) = Locale.GERMAN
        override fun getLocaleCode(context: Context) = "de"
    };

    abstract fun getLocale(context: Context): Locale
    abstract fun getLocaleCode(context: Context): String

    fun getLocalizedContext(context: Context): Context {
        // The copy constructor leaves the passed context's own configuration untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(this.getLocale(context))
        // Returns a new context; the original keeps its locale.
        return context.createConfigurationContext(configuration)
    }

    /**
     * Builds a fresh localized context on each call.
     */
    fun getString(context: Context, resId: Int): String {
        return getLocalizedContext(context).resources.getString(resId)
    }
}
