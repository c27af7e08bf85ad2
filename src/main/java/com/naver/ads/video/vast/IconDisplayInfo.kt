/*
 * Wraps a resolved icon with a notice code and value parsed from one of its static resources, and
 * decides whether the icon shows at a given content position. Each ResolvedIcon property is copied
 * from the wrapped icon at construction. Only the three constructor values are parceled, so the
 * copies are filled again when the object is rebuilt.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class IconDisplayInfo(
    val resourceCode: String?,
    val resourceValue: String?,
    private val resolvedIcon: ResolvedIcon
) : ResolvedIcon {

    /**
     * Needs an exact, case-sensitive match against one of the five codes, and is null when
     * resourceCode is null or unknown.
     */
    @IgnoredOnParcel
    val staticResourceCode: StaticResourceCode? =
        StaticResourceCode.valueOfCode(resourceCode)

    @IgnoredOnParcel
    override val program: String? = resolvedIcon.program

    @IgnoredOnParcel
    override val width: Int? = resolvedIcon.width

    @IgnoredOnParcel
    override val height: Int? = resolvedIcon.height

    @IgnoredOnParcel
    override val xPosition: String? = resolvedIcon.xPosition

    @IgnoredOnParcel
    override val yPosition: String? = resolvedIcon.yPosition

    @IgnoredOnParcel
    override val duration: Long = resolvedIcon.duration

    @IgnoredOnParcel
    override val offset: Long = resolvedIcon.offset

    @IgnoredOnParcel
    override val apiFramework: String? = resolvedIcon.apiFramework

    @IgnoredOnParcel
    override val clickThroughUrlTemplate: String? = resolvedIcon.clickThroughUrlTemplate

    @IgnoredOnParcel
    override val clickTrackingUrlTemplates: List<String> = resolvedIcon.clickTrackingUrlTemplates

    @IgnoredOnParcel
    override val customClickUrlTemplates: List<String> = resolvedIcon.customClickUrlTemplates

    @IgnoredOnParcel
    override val impressionUrlTemplates: List<String> = resolvedIcon.impressionUrlTemplates

    @IgnoredOnParcel
    override val staticResources: List<StaticResource> = resolvedIcon.staticResources

    @IgnoredOnParcel
    override val iFrameResources: List<String> = resolvedIcon.iFrameResources

    @IgnoredOnParcel
    override val htmlResources: List<String> = resolvedIcon.htmlResources

    /**
     * True only inside the inclusive window from offset to offset plus duration, for a positive
     * duration and a present value. For example, offset 5000 and duration 3000 accept 5000 through
     * 8000 and reject 8001, and a zero duration never shows.
     */
    fun canVisible(contentPosition: Long): Boolean {
        return duration > 0L &&
                contentPosition >= offset &&
                contentPosition <= offset + duration &&
                resourceValue != null
    }

    fun getResolvedIcon() = resolvedIcon

    enum class StaticResourceCode(
        val code: String
    ) {
        NDA_PROVIDER("NDA.MESSAGE.PROVIDER_NOTICE"),
        NDA_AD_PROVIDER("NDA.MESSAGE.AD_PROVIDER_NOTICE"),
        NDA_ELECTION_AD("NDA.MESSAGE.ELECTION_AD"),
        NDA_EVENT_ALERT("NDA.MESSAGE.EVENT_ALERT"),
        NDA_KEYWORD_AD("NDA.MESSAGE.KEYWORD_AD");

        companion object {
            fun valueOfCode(code: String?) = values().find { it.code == code }
        }
    }

    companion object {

        const val CODE_KEY = "code"

        const val VALUE_KEY = "value"

        // The matching static resource holds a JSON object with the notice code and its value.
        fun of(resolvedIcon: ResolvedIcon, apiFramework: String?, resourceType: String?): IconDisplayInfo? {
            // A null apiFramework accepts any icon; otherwise the icon's framework must match
            // ignoring case, and an icon with none is rejected.
            if (apiFramework != null && !apiFramework.equals(resolvedIcon.apiFramework, ignoreCase = true))
                return null

            // Takes the first static resource whose creative type matches ignoring case, or simply
            // the first one when resourceType is null. With no match the factory returns null.
            resolvedIcon.staticResources.find {
                (resourceType == null) || (resourceType.equals(it.creativeType, ignoreCase = true))
            }?.let {
                // Null content, invalid JSON or a missing key all collapse to a pair of nulls, so
                // an icon is still returned but canVisible reports false for it.
                val (staticResourceCode, staticResourceValue) = runCatching {
                    it.content?.let { content ->
                        JSONObject(content).let { json ->
                            val code = json.getString(CODE_KEY)
                            val value = json.getString(VALUE_KEY)
                            Pair(code, value)
                        }
                    }
                }.getOrNull() ?: Pair(null, null)

                return IconDisplayInfo(
                    resourceCode = staticResourceCode,
                    resourceValue = staticResourceValue,
                    resolvedIcon = resolvedIcon
                )
            }

            return null
        }
    }
}
