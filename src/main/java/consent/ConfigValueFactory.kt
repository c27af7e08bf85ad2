/*
 * Builds typed ConfigValue objects, with the overload chosen by the default value's type: a String
 * default gives a StringPreference, a Boolean a BooleanPreference and an Int an IntPreference. For
 * example, of("k", true, 60, 1) returns a BooleanPreference.
 */
package consent

import app.device.BooleanPreference
import app.device.IntPreference
import app.device.StringPreference
import properties.ConfigValue

object ConfigValueFactory {

    @JvmStatic
    fun of(key: String, defaultValue: String, timeToLiveSecond: Int, recency: Int): ConfigValue<String> {
        return StringPreference(key, defaultValue, timeToLiveSecond, recency)
    }

    @JvmStatic
    fun of(key: String, defaultValue: Boolean, timeToLiveSecond: Int, recency: Int): ConfigValue<Boolean> {
        return BooleanPreference(key, defaultValue, timeToLiveSecond, recency)
    }

    @JvmStatic
    fun of(key: String, defaultValue: Int, timeToLiveSecond: Int, recency: Int): ConfigValue<Int> {
        return IntPreference(key, defaultValue, timeToLiveSecond, recency)
    }
}
