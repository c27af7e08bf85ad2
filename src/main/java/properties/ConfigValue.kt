package properties

import consent.ConfigValueFactory

/**
 * A setting of the ad SDK read from the manifest's meta-data, the preferences or the extras; of() makes one
 * for a key and its default.
 */
interface ConfigValue<T> {
    fun getValue(): T

    companion object {
        @JvmStatic
        fun of(key: String, defaultValue: String, flags: Int, mode: Int): ConfigValue<String> =
            ConfigValueFactory.of(key, defaultValue, flags, mode)

        @JvmStatic
        fun of(key: String, defaultValue: Boolean, flags: Int, mode: Int): ConfigValue<Boolean> =
            ConfigValueFactory.of(key, defaultValue, flags, mode)

        @JvmStatic
        fun of(key: String, defaultValue: Int, flags: Int, mode: Int): ConfigValue<Int> =
            ConfigValueFactory.of(key, defaultValue, flags, mode)
    }
}
