package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

/**
 * Parcelable, so it can be passed between Android components together with the parsed ad.
 */
@Parcelize
internal data class InteractiveCreativeFileImpl(
    /**
     * MIME type same as that used in HTTP(s).
     */
    override val type: String?,
    /**
     * The name of the API to use for this file
     * (for example “VPAID” for VPAID–compliant files).
     */
    override val apiFramework: String?,
    /**
     * The boolean value to indicate whether the InteractiveCreativeFile
     * duration can be modified based on the hosting video player.
     */
    override val variableDuration: Boolean?,
    /**
     * The URI value to a given CreativeExtension’s resource.
     * This element’s content should be used to specify the identifier for the object
     * that is used for the request to the VPAID–enabled creative API.
     */
    override val uri: String?
) :
    InteractiveCreativeFile {

    /**
     * Builds an instance from the parser positioned on an InteractiveCreativeFile element.
     */
    companion object : VastXmlParser<InteractiveCreativeFileImpl> {

        const val TYPE_KEY = "type"
        const val API_FRAMEWORK_KEY = "apiFramework"
        const val VARIABLE_DURATION_KEY = "variableDuration"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): InteractiveCreativeFileImpl {
            // The type, apiFramework and variableDuration attributes are read before the content.
            // Reading the content moves the parser past the element.
            val type = xpp.getStringAttributeValue(TYPE_KEY)
            val apiFramework = xpp.getStringAttributeValue(API_FRAMEWORK_KEY)
            // Nullable, so a missing attribute stays distinct from false.
            val variableDuration = xpp.getBooleanAttributeValue(VARIABLE_DURATION_KEY)
            // The URI is the element's text content, not an attribute.
            val uri = xpp.getContent()
            return InteractiveCreativeFileImpl(type, apiFramework, variableDuration, uri)
        }
    }
}
