/*
 * Builds a NonLinearImpl from an XmlPullParser on the element's start tag. Attributes are read
 * first; then parseElements walks the children and hands each known tag to a lambda that parses it
 * or reads its text. Repeatable children fill lists, and AdParameters and NonLinearClickThrough
 * are held through WriteOnceDelegate. The collected locals are then passed to the constructor.
 */
package com.naver.ads.internal.video

import app.concurrent.WriteOnceDelegate
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.AdParameters
import com.naver.ads.video.vast.raw.NonLinear
import com.naver.ads.video.vast.raw.StaticResource
import org.xmlpull.v1.XmlPullParser

/**
 * Result of parsing one NonLinear element: its attributes (minSuggestedDuration in millis, -1
 * when absent), its resources, parameters and clicks, repeatable children in document order.
 */
internal data class NonLinearImpl(
    override val id: String?,
    override val width: Int?,
    override val height: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val scalable: Boolean?,
    override val maintainAspectRatio: Boolean?,
    override val minSuggestedDuration: Long,
    override val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val adParameters: AdParameters?,
    override val nonLinearClickThrough: String?,
    override val nonLinearClickTrackings: List<String>,
) : NonLinear {

    /**
     * Tag and attribute names as they appear in the VAST XML, matched by parseElements and the
     * attribute getters.
     */
    internal companion object : VastXmlParser<NonLinearImpl> {
        const val STATIC_RESOURCE_TAG = "StaticResource"
        const val IFRAME_RESOURCE_TAG = "IFrameResource"
        const val HTML_RESOURCE_TAG = "HTMLResource"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val NON_LINEAR_CLICK_THROUGH_TAG = "NonLinearClickThrough"
        const val NON_LINEAR_CLICK_TRACKING_TAG = "NonLinearClickTracking"

        const val ATTR_ID = "id"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_EXPANDED_WIDTH = "expandedWidth"
        const val ATTR_EXPANDED_HEIGHT = "expandedHeight"
        const val ATTR_SCALABLE = "scalable"
        const val ATTR_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTR_MIN_SUGGESTED_DURATION = "minSuggestedDuration"
        const val ATTR_API_FRAMEWORK = "apiFramework"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearImpl {
            // Attributes are read while the parser still sits on the start tag.
            val id = getStringAttributeValue(xpp, ATTR_ID)
            val width = getIntegerAttributeValue(xpp, ATTR_WIDTH)
            val height = getIntegerAttributeValue(xpp, ATTR_HEIGHT)
            val expandedWidth = getIntegerAttributeValue(xpp, ATTR_EXPANDED_WIDTH)
            val expandedHeight = getIntegerAttributeValue(xpp, ATTR_EXPANDED_HEIGHT)
            val scalable = getBooleanAttributeValue(xpp, ATTR_SCALABLE)
            val maintainAspectRatio = getBooleanAttributeValue(xpp, ATTR_MAINTAIN_ASPECT_RATIO)
            // The duration is read as text and handed to TimeUtils.parseDuration for the Long kept
            // in minSuggestedDuration.
            val minSuggestedDuration = TimeUtils.parseDuration(getStringAttributeValue(xpp, ATTR_MIN_SUGGESTED_DURATION))
            val apiFramework = getStringAttributeValue(xpp, ATTR_API_FRAMEWORK)

            val staticResources = ArrayList<StaticResource>()
            val iFrameResources = ArrayList<String>()
            val htmlResources = ArrayList<String>()
            // These two children are single-valued, unlike the list-valued ones, and are declared
            // through WriteOnceDelegate.
            var adParameters: AdParameters? by WriteOnceDelegate()
            var nonLinearClickThrough: String? by WriteOnceDelegate()
            val nonLinearClickTrackings = ArrayList<String>()

            // Each pair maps a child tag name to the lambda run for that child; the lambdas
            // capture the locals above and fill them in place.
            parseElements(
                xpp,
                STATIC_RESOURCE_TAG to {
                    // StaticResource children are parsed whole into objects; the other resources
                    // and the click trackings keep only their text.
                    staticResources.add(StaticResourceImpl.createFromXmlPullParser(xpp))
                },
                IFRAME_RESOURCE_TAG to {
                    iFrameResources.addIfNotNull(getContent(xpp))
                },
                HTML_RESOURCE_TAG to {
                    htmlResources.addIfNotNull(getContent(xpp))
                },
                AD_PARAMETERS_TAG to {
                    adParameters = AdParametersImpl.createFromXmlPullParser(xpp)
                },
                NON_LINEAR_CLICK_THROUGH_TAG to {
                    // The click-through keeps the text of one element, while each
                    // NonLinearClickTracking adds its own entry.
                    nonLinearClickThrough = getContent(xpp)
                },
                NON_LINEAR_CLICK_TRACKING_TAG to {
                    nonLinearClickTrackings.addIfNotNull(getContent(xpp))
                },
            )
            // Arguments are positional and must follow the constructor's property order; swapping
            // two of the same type, such as width and height, would still compile.
            return NonLinearImpl(
                id, width, height, expandedWidth, expandedHeight, scalable, maintainAspectRatio,
                minSuggestedDuration, apiFramework, staticResources, iFrameResources, htmlResources,
                adParameters, nonLinearClickThrough, nonLinearClickTrackings
            )
        }
    }
}
