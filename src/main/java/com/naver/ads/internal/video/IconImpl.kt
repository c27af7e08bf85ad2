/*
 * Builds an Icon value from an icon element read by an XmlPullParser. The companion object acts as
 * the parser. createFromXmlPullParser first reads the element's attributes. It then gives
 * parseElements a table of child tag names and handlers: repeated resource children are collected
 * into lists, and single children are stored in delegated locals. Finally every value goes to the
 * data class constructor. Nested children are parsed by StaticResourceImpl and IconClicksImpl.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.IconClicks
import app.concurrent.WriteOnceDelegate
import com.naver.ads.video.vast.raw.Icon
import com.naver.ads.internal.video.parser.VastXmlParser
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

data class IconImpl(
    override val program: String?,
    override val width: Int?,
    override val height: Int?,
    override val xPosition: String?,
    override val yPosition: String?,
    override val duration: Long,
    override val offset: Long,
    override val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val iconClicks: IconClicks?,
    override val iconViewTracking: String?
) : Icon {

    companion object : VastXmlParser<IconImpl> {

        /**
         * Matches the IconViewTracking child element, whose text content becomes iconViewTracking.
         */
        const val ICON_TAG = "IconViewTracking"

        const val PROGRAM_ATTR = "program"

        const val WIDTH_ATTR = "width"

        const val HEIGHT_ATTR = "height"

        const val X_POSITION_ATTR = "xPosition"

        const val Y_POSITION_ATTR = "yPosition"

        const val DURATION_ATTR = "duration"

        const val OFFSET_ATTR = "offset"

        const val API_FRAMEWORK_ATTR = "apiFramework"

        const val STATIC_RESOURCE_TAG = "StaticResource"

        const val IFRAME_RESOURCE_TAG = "IFrameResource"

        const val HTML_RESOURCE_TAG = "HTMLResource"

        const val ICON_CLICKS_TAG = "IconClicks"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconImpl {
            xpp.apply {
                // Attributes are read before parseElements because XmlPullParser exposes
                // attributes only for the start tag it currently sits on. The caller must
                // therefore pass xpp positioned on the icon element's start tag.
                val program = getStringAttributeValue(PROGRAM_ATTR)
                val width = getIntegerAttributeValue(WIDTH_ATTR)
                val height = getIntegerAttributeValue(HEIGHT_ATTR)
                val xPosition = getStringAttributeValue(X_POSITION_ATTR)
                val yPosition = getStringAttributeValue(Y_POSITION_ATTR)
                // Duration and offset come from string attributes and are stored as Longs through
                // TimeUtils.parseDuration, unlike the other attributes, which keep their raw form.
                val duration = TimeUtils.parseDuration(getStringAttributeValue(DURATION_ATTR))
                val offset = TimeUtils.parseDuration(getStringAttributeValue(OFFSET_ATTR))
                val apiFramework = getStringAttributeValue(API_FRAMEWORK_ATTR)

                var iconClicks by WriteOnceDelegate<IconClicks?>()
                var iconViewTracking by WriteOnceDelegate<String?>()
                // Repeated StaticResource, IFrameResource and HTMLResource children are appended
                // here in document order. These same mutable lists are later handed to the
                // constructor.
                val staticResourceList = mutableListOf<StaticResource>()
                val iFrameResourceList = mutableListOf<String>()
                val htmlResourceList = mutableListOf<String>()

                // Each pair maps a child tag name to a lambda that reads that child from the same
                // xpp. Every handler therefore consumes the parser at its current position.
                parseElements(
                    STATIC_RESOURCE_TAG to {
                        // Each StaticResource child adds one entry, built by StaticResourceImpl
                        // from the current parser position.
                        staticResourceList.add(StaticResourceImpl.createFromXmlPullParser(xpp))
                    },
                    IFRAME_RESOURCE_TAG to {
                        iFrameResourceList.addIfNotNull(xpp.getContent())
                    },
                    HTML_RESOURCE_TAG to {
                        htmlResourceList.addIfNotNull(xpp.getContent())
                    },
                    ICON_CLICKS_TAG to {
                        // IconClicks is held through a WriteOnceDelegate local, unlike the
                        // resource children, which go into lists.
                        iconClicks = IconClicksImpl.createFromXmlPullParser(xpp)
                    },
                    ICON_TAG to {
                        iconViewTracking = xpp.getContent()
                    }
                )

                // Arguments follow the constructor's declared order. duration and offset are the
                // Longs parsed above, and the lists are passed exactly as collected.
                return IconImpl(
                    program,
                    width,
                    height,
                    xPosition,
                    yPosition,
                    duration,
                    offset,
                    apiFramework,
                    staticResourceList,
                    iFrameResourceList,
                    htmlResourceList,
                    iconClicks,
                    iconViewTracking
                )
            }
        }
    }
}
