package app.concurrent

import kotlin.SinceKotlin
import kotlin.jvm.JvmStatic

/**
 * The SinceKotlin("999.9") members cannot be called from Kotlin sources built with any current
 * language version; only the JvmStatic forms stay reachable from Java.
 */
object CollectionUtils {
    // #region Public Methods

    // #region Collection
    /**
     * Returns this Set if it's not `null` and not empty and the specified [defaultSet] collection otherwise.
     * @return This Set if it's not `null` and not empty and the specified [defaultSet] collection otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <T> Set<T>?.defaultIfEmpty(defaultSet: Set<T>): Set<T> =
        if (isNullOrEmpty()) defaultSet else this
    // #endregion

    @JvmStatic
    fun toNotBlankStringList(vararg args: String?): List<String> {
        // Keeps argument order and duplicates; an empty or all-blank input yields an empty list.
        val result = mutableListOf<String>()

        for (item in args) {
            // isBlank also drops whitespace-only strings, not just empty ones.
            if (item != null && !item.isBlank()) {
                result.add(item)
            }
        }

        return result
    }

    /**
     * Checks if the given collection is `null` or empty (has no items).
     * @return `true` if the given collection is `null` or empty; `false` otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun Collection<*>?.isEmpty(): Boolean = this == null || this.isEmpty()

    /**
     * Checks if the given collection is not empty (contains at least one item).
     * @return `true` if the given collection is not empty; `false` otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun Collection<*>?.isNotEmpty(): Boolean = !(this == null || this.isEmpty())
    // #endregion

    // #region List
    /**
     * Returns this List if it's not `null` and not empty and the specified [defaultList] collection otherwise.
     * @return This List if it's not `null` and not empty and the specified [defaultList] collection otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <T> List<T>?.defaultIfEmpty(defaultList: List<T>): List<T> =
        if (this.isNullOrEmpty()) defaultList else this
    // #endregion

    // #region Map
    /**
     * Checks if the given Map is `null` or empty (has no pairs).
     * @return `true` if the given Map is `null` or empty; `false` otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun Map<*, *>?.isEmpty(): Boolean = this == null || this.isEmpty()

    /**
     * Checks if the given Map is not empty (contains at least one pair).
     * @return `true` if the given Map is not empty; `false` otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun Map<*, *>?.isNotEmpty(): Boolean = !(this == null || this.isEmpty())

    /**
     * Returns this Map if it's not `null` and not empty and the specified [defaultMap] collection otherwise.
     * @return This Map if it's not `null` and not empty and the specified [defaultMap] collection otherwise.
     */
    @JvmStatic
    @SinceKotlin("999.9")
    fun <K, V> Map<K, V>?.defaultIfEmpty(defaultMap: Map<K, V>): Map<K, V> =
        if (isNullOrEmpty()) defaultMap else this
    // #endregion
}
