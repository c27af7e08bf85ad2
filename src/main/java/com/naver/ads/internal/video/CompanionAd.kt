/*
 * Reads one VAST companion ad element from an XmlPullParser into an immutable data object. The
 * parser first takes the element's attributes, then walks its child elements through parseElements
 * with one handler per tag name. Repeated children collect into lists, and single-valued children
 * go into delegated locals. The object is built last, and it requires width and height.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.CompanionAd
import app.concurrent.Preconditions
import app.concurrent.WriteOnceDelegate
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.AdParameters
import com.naver.ads.video.vast.raw.Tracking
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

/**
 * Holds the values read by CompanionAdParser. The list fields receive the ArrayLists filled during
 * parsing, in document order.
 */
internal data class CompanionAdImpl(
    override val width: Int,
    override val height: Int,
    override val id: String?,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<StaticResourceImpl>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val adParameters: AdParameters?,
    override val altText: String?,
    override val companionClickTrackings: List<String>,
    override val companionClickThrough: String?,
    override val trackingEvents: List<Tracking>,
) : CompanionAd {

    /**
     * Tag and attribute names are matched as written, so their case must match the XML exactly.
     */
    internal companion object CompanionAdParser : VastXmlParser<CompanionAdImpl> {
        const val RENDERING_MODE_ATTR = "renderingMode"
        const val STATIC_RESOURCE_TAG = "StaticResource"
        const val IFRAME_RESOURCE_TAG = "IFrameResource"
        const val HTML_RESOURCE_TAG = "HTMLResource"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val ALT_TEXT_TAG = "AltText"
        const val COMPANION_CLICK_TRACKING_TAG = "CompanionClickTracking"
        const val COMPANION_CLICK_THROUGH_TAG = "CompanionClickThrough"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"

        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_ID = "id"
        const val ATTR_ASSET_WIDTH = "assetWidth"
        const val ATTR_ASSET_HEIGHT = "assetHeight"
        const val ATTR_EXPANDED_WIDTH = "expandedWidth"
        const val ATTR_EXPANDED_HEIGHT = "expandedHeight"
        /**
         * The attribute is spelled "adSlotID" with a capital ID, unlike the camel-case property it
         * fills.
         */
        const val ATTR_AD_SLOT_ID = "adSlotID"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAdImpl {
            // All attributes are read before parseElements moves the parser, because XmlPullParser
            // only exposes attributes while it sits on the element's START_TAG.
            val width = getIntegerAttributeValue(xpp, ATTR_WIDTH)
            val height = getIntegerAttributeValue(xpp, ATTR_HEIGHT)
            val id = getStringAttributeValue(xpp, ATTR_ID)
            val assetWidth = getIntegerAttributeValue(xpp, ATTR_ASSET_WIDTH)
            val assetHeight = getIntegerAttributeValue(xpp, ATTR_ASSET_HEIGHT)
            val expandedWidth = getIntegerAttributeValue(xpp, ATTR_EXPANDED_WIDTH)
            val expandedHeight = getIntegerAttributeValue(xpp, ATTR_EXPANDED_HEIGHT)
            val adSlotId = getStringAttributeValue(xpp, ATTR_AD_SLOT_ID)
            // When parse yields null, the mode falls back to DEFAULT, so renderingMode is never
            // null.
            val renderingMode = ResolvedCompanion.RenderingMode.parse(
                getStringAttributeValue(xpp, RENDERING_MODE_ATTR)
            ) ?: ResolvedCompanion.RenderingMode.DEFAULT

            val staticResources = ArrayList<StaticResourceImpl>()
            val iFrameResources = ArrayList<String>()
            val htmlResources = ArrayList<String>()
            // Single-valued children are held through WriteOnceDelegate instead of plain vars,
            // while children that may repeat are appended to lists.
            var adParameters: AdParameters? by WriteOnceDelegate()
            var altText: String? by WriteOnceDelegate()
            val companionClickTrackings = ArrayList<String>()
            var companionClickThrough: String? by WriteOnceDelegate()
            val trackingEvents = ArrayList<Tracking>()

            // Each pair maps a child tag name to a handler. The handlers close over the locals
            // above and fill them as matching children are met.
            parseElements(
                xpp,
                STATIC_RESOURCE_TAG to {
                    staticResources.add(StaticResourceImpl.createFromXmlPullParser(xpp))
                },
                IFRAME_RESOURCE_TAG to {
                    // The result of getContent is appended only when it is not null, so a null
                    // content adds no entry to the list.
                    iFrameResources.addIfNotNull(getContent(xpp))
                },
                HTML_RESOURCE_TAG to {
                    htmlResources.addIfNotNull(getContent(xpp))
                },
                AD_PARAMETERS_TAG to {
                    // AdParameters gets its own parser, which reads the child element itself
                    // rather than its text alone.
                    adParameters = AdParametersImpl.createFromXmlPullParser(xpp)
                },
                ALT_TEXT_TAG to {
                    altText = getContent(xpp)
                },
                COMPANION_CLICK_TRACKING_TAG to {
                    companionClickTrackings.addIfNotNull(getContent(xpp))
                },
                COMPANION_CLICK_THROUGH_TAG to {
                    companionClickThrough = getContent(xpp)
                },
                TRACKING_EVENTS_TAG to {
                    // This nested call dispatches only Tracking children inside TrackingEvents.
                    // Every Tracking element found, across all TrackingEvents blocks, is appended
                    // to the one trackingEvents list.
                    parseElements(
                        xpp,
                        TRACKING_TAG to {
                            trackingEvents.add(TrackingImpl.createFromXmlPullParser(xpp))
                        },
                    )
                },
            )

            // Preconditions.checkNotNull turns a missing width or height into a failure with the
            // given message. All other attributes stay nullable and are passed through as read.
            return CompanionAdImpl(
                width = Preconditions.checkNotNull(width, "width is required attribute."),
                height = Preconditions.checkNotNull(height, "height is required attribute."),
                id = id,
                assetWidth = assetWidth,
                assetHeight = assetHeight,
                expandedWidth = expandedWidth,
                expandedHeight = expandedHeight,
                adSlotId = adSlotId,
                renderingMode = renderingMode,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                adParameters = adParameters,
                altText = altText,
                companionClickTrackings = companionClickTrackings,
                companionClickThrough = companionClickThrough,
                trackingEvents = trackingEvents,
            )
        }
    }
}
