package com.naver.ads.internal.video

import android.os.Parcelable
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.JavaScriptResource
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser

/**
 *  A script resource read from a JavaScriptResource element in a VAST response.
 */
@Parcelize
internal data class JavaScriptResourceImpl(
        /**
         *  The API framework of the script, empty if the attribute is missing.
         */
        override val apiFramework: String,

        /**
         *  The browserOptional attribute, null if missing.
         */
        override val browserOptional: Boolean?,

        /**
         *  The URI of the script, read from the element content.
         */
        override val uri: String?
) : JavaScriptResource, Parcelable {

    companion object : VastXmlParser<JavaScriptResourceImpl> {
        private const val API_FRAMEWORK_ATTR = "apiFramework"
        private const val BROWSER_OPTIONAL_ATTR = "browserOptional"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): JavaScriptResourceImpl {
            // Attributes are read before the content, while the parser is still on the start tag.
            // A missing apiFramework becomes "" so the property stays non-null.
            val apiFramework = xpp.getStringAttributeValue(API_FRAMEWORK_ATTR, "")
            // Null keeps a missing attribute apart from an explicit false.
            val browserOptional = xpp.getBooleanAttributeValue(BROWSER_OPTIONAL_ATTR)
            val uri = xpp.getContent()

            val resource = JavaScriptResourceImpl(apiFramework, browserOptional, uri)

            return resource
        }
    }
}
