/*
 * Describes a resolved companion creative. It adds sizing, slot, rendering and requirement fields,
 * plus the static, iframe and HTML resource lists, to the common creative contract, and it parses
 * two attribute strings into enums.
 */
package com.naver.ads.video.vast

import ads.outstream.ui.AdCompanionSource
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.CompanionResources

interface ResolvedCompanion : ResolvedCreative, CompanionResources, AdCompanionSource {
    override val clickThroughUrlTemplate: String?
    override val clickTrackingUrlTemplates: List<String>
    override val customClickUrlTemplates: List<String>
    val altText: String?
    val required: RequiredType?
    val xmlEncoded: Boolean?
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val width: Int
    val height: Int
    val renderingMode: RenderingMode?
    override val staticResources: List<StaticResource>
    override val iFrameResources: List<String>
    override val htmlResources: List<String>

    @Suppress("unused")
    enum class RequiredType {
        ALL, ANY, NONE;

        companion object {

            /**
             * Matches enum names ignoring case, so "any" yields ANY; null or unrecognised text
             * yields null instead of throwing.
             */
            @JvmStatic
            fun parse(value: String?): RequiredType? =
                values().find { it.name.equals(value, ignoreCase = true) }
        }
    }

    @Suppress("unused")
    enum class RenderingMode {
        DEFAULT, END_CARD, CONCURRENT;

        companion object {

            /**
             * Uses the same lookup, so "end_card" gives END_CARD.
             */
            @JvmStatic
            fun parse(value: String?): RenderingMode? =
                values().find { it.name.equals(value, ignoreCase = true) }
        }
    }
}
