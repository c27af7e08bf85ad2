/*
 * Builds a description of a non-linear VAST creative by pairing it with a JSON extension whose
 * targetId names it, which supplies its start offset and duration. The companion's of() pools
 * extensions, picks the first non-linear, reads its framework, static content and tracking URLs,
 * and returns a NonLinearAdInfoImpl. Times are read as seconds and stored as milliseconds, and the
 * deprecated getters divide back. A started flag and a view slot are mutable state left to the
 * caller.
 */
package ad.config

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedNonLinear
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides information about Non-linear creative
 */
abstract class NonLinearAdInfo private constructor() {
    companion object {

        private const val TARGET_ID_KEY = "targetId"
        private const val OFFSET_KEY = "offset"
        private const val DURATION_KEY = "duration"
        private const val CREATIVE_VIEW_EVENT = "creativeView"

        private const val MILLIS_PER_SECOND = 1000L

        /**
         * Tries the value as a string first and as a long second; the result is null when neither
         * read succeeds, such as when the key is absent.
         */
        private fun JSONObject.getStringOrLong(key: String): String? {
            return runCatching {
                getString(key)
            }.getOrNull() ?: runCatching {
                getLong(key).toString()
            }.getOrNull()
        }

        fun of(creatives: List<ResolvedCreative>): NonLinearAdInfo? {
            // Extensions from every creative are pooled, so the non-linear can match an extension
            // carried by another creative.
            val extensions = buildList {
                creatives.forEach { resolvedCreative ->
                    addAll(resolvedCreative.creativeExtensions)
                }
            }

            // Extension values that do not parse as a JSON object are skipped.
            val nonLinearExecutables = extensions.mapNotNull {
                it.value
            }.mapNotNull {
                runCatching { JSONObject(it) }.getOrNull()
            }.filter {
                //select only nonLinearExecutables
                it.has(TARGET_ID_KEY)
            }.map {
                //fill info to map
                mapOf(
                    TARGET_ID_KEY to it.getString(TARGET_ID_KEY),
                    OFFSET_KEY    to it.getStringOrLong(OFFSET_KEY),
                    DURATION_KEY  to it.getStringOrLong(DURATION_KEY),
                )
            }

            // Only the first non-linear creative is used; with none, there is nothing to describe
            // and the result is null.
            val nonLinear = creatives.filterIsInstance<ResolvedNonLinear>().firstOrNull() ?: return null
            // A null id never matches, and when targetIds repeat the first extension wins.
            val matchedNonLinearExecutable =
                nonLinear.id?.let { nonLinearId ->
                    nonLinearExecutables.firstOrNull { nonLinearId == it[TARGET_ID_KEY] }
                }

            // Zero is the default when no extension matches; a matched but unparsable value
            // becomes null and is turned into zero below.
            var offset: Long? = 0L
            var duration: Long? = 0L

            if (matchedNonLinearExecutable != null) {
                // A non-numeric string such as "5s" yields null; decimals are truncated.
                offset   = matchedNonLinearExecutable[OFFSET_KEY]?.toDoubleOrNull()?.toLong()
                duration = matchedNonLinearExecutable[DURATION_KEY]?.toDoubleOrNull()?.toLong()
            }

            val apiFrameworkType = ApiFrameworkType.valueOfDesc(nonLinear.apiFramework)
            val data = nonLinear.staticResources.firstOrNull()?.content
            // Takes the first tracking event whose key is creativeView, ignoring case.
            val creativeViewUrl = nonLinear.trackingEvents.firstOrNull {
                CREATIVE_VIEW_EVENT.equals(it.event.key, ignoreCase = true)
            }?.url
            val clickThrough = nonLinear.clickThroughUrlTemplate
            // Only the first click-tracking template is kept.
            val clickTracking = nonLinear.clickTrackingUrlTemplates.firstOrNull()

            // Seconds become milliseconds here; for example, an offset of "2.7" truncates to 2 and
            // is stored as 2000.
            return NonLinearAdInfoImpl(
                id = nonLinear.id,
                apiFrameworkType = apiFrameworkType,
                data = data,
                creativeViewUrl = creativeViewUrl,
                clickThrough = clickThrough,
                clickTracking = clickTracking,
                offsetMillis   = (offset ?: 0L) * MILLIS_PER_SECOND,
                durationMillis = (duration ?: 0L) * MILLIS_PER_SECOND,
            )
        }
    }


    protected abstract val id: String?
    abstract val apiFrameworkType: ApiFrameworkType?
    abstract val data: String?

    abstract val creativeViewUrl: String?
    abstract val clickThrough: String?
    abstract val clickTracking: String?

    protected abstract val offsetMillis: Long
    protected abstract val durationMillis: Long

    /**
     * isStarted reads and writes this atomic flag, and nothing in this class sets it.
     */
    protected val started = AtomicBoolean(false)
    var isStarted: Boolean
        get() = started.get()
        set(value) { started.set(value) }

    /** Replaced by [offsetMillis] */
    @Deprecated(
        message = "this will be replaced with offsetMillis",
        replaceWith = ReplaceWith("use offsetMillis"),
    )
    /**
     * Integer division back to seconds; because the stored milliseconds are whole seconds times
     * 1000, 2000 gives 2.
     */
    val offset: Long get() = offsetMillis / MILLIS_PER_SECOND

    /** Replaced by [durationMillis] */
    @Deprecated(
        message = "this will be replaced with durationMillis",
        replaceWith = ReplaceWith("use durationMillis"),
    )
    val duration: Long get() = durationMillis / MILLIS_PER_SECOND

    //UI
    var view: TextResource? = null
    /**
     * The private constructor lets only classes nested here extend NonLinearAdInfo, so this data
     * class is the concrete type that of() returns.
     */
    data class NonLinearAdInfoImpl(
        override val id: String?,
        override val apiFrameworkType: ApiFrameworkType?,
        override val data: String?,

        override val creativeViewUrl: String?,
        override val clickThrough: String?,
        override val clickTracking: String?,

        override val offsetMillis: Long,
        override val durationMillis: Long,
    ): NonLinearAdInfo()
}
