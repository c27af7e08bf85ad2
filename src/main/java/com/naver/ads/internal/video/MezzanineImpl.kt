/*
 * Holds the attributes and media URL of one VAST Mezzanine element as a parcelable value, built by
 * its companion parser from an XmlPullParser. The parser reads each attribute by name, takes the
 * element's text as the URI, and passes delivery, type, width and height through null checks
 * before building the object.
 */
package com.naver.ads.internal.video

import ads.DeliveryMode
import ads.MediaType
import app.concurrent.Preconditions
import com.naver.ads.video.vast.raw.Mezzanine
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

/**
 * ```xml
 * <Mezzanine delivery="progressive" type="video/mp4" width="640" height="480">
 *     <![CDATA[https://cdn.example.com/media/Surf360-AirWaves-640x480.mp4]]>
 * </Mezzanine>
 * ```
 */
@Parcelize
internal data class MezzanineImpl(
    override val delivery: DeliveryMode,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val codec: String?,
    override val id: String?,
    override val fileSize: Int?,
    override val mediaType: MediaType,
    override val uri: String?,
) : Mezzanine {

    /**
     * The companion itself is the parser, so instances are made through
     * MezzanineImpl.createFromXmlPullParser.
     */
    companion object : VastXmlParser<MezzanineImpl> {
        /**
         * Attribute names as they appear in the XML, such as delivery="progressive".
         */
        const val DELIVERY_KEY = "delivery"
        const val TYPE_KEY = "type"
        const val WIDTH_KEY = "width"
        const val HEIGHT_KEY = "height"
        const val CODEC_KEY = "codec"
        const val ID_KEY = "id"
        const val FILE_SIZE_KEY = "fileSize"
        const val MEDIA_TYPE_KEY = "mediaType"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MezzanineImpl {
            // DeliveryMode.parse can yield null here; that null is caught by the checkNotNull call
            // at construction.
            val delivery = DeliveryMode.parse(
                xpp.getStringAttributeValue(DELIVERY_KEY)
            )
            val type: String? = xpp.getStringAttributeValue(TYPE_KEY)

            val width: Int? = xpp.getIntegerAttributeValue(WIDTH_KEY)
            val height: Int? = xpp.getIntegerAttributeValue(HEIGHT_KEY)

            val codec: String? = xpp.getStringAttributeValue(CODEC_KEY)
            val id: String? = xpp.getStringAttributeValue(ID_KEY)
            val fileSize: Int? = xpp.getIntegerAttributeValue(FILE_SIZE_KEY)
            // When parse yields null, the media type falls back to MEDIA_TYPE_2D, so the field is
            // never null.
            val mediaType = MediaType.parse(
                xpp.getStringAttributeValue(MEDIA_TYPE_KEY)
            ) ?: MediaType.MEDIA_TYPE_2D

            // The element text, such as the CDATA URL, becomes uri and may be null.
            val uri: String? = xpp.getContent()

            // Each of the four required values goes through Preconditions.checkNotNull with its
            // own message; codec, id, fileSize, mediaType and uri pass unchanged.
            return MezzanineImpl(
                Preconditions.checkNotNull(delivery, "delivery is required attribute."),
                Preconditions.checkNotNull(type, "type is required attribute."),
                Preconditions.checkNotNull(width, "width is required attribute."),
                Preconditions.checkNotNull(height, "height is required attribute."),
                codec, id, fileSize, mediaType, uri
            )
        }
    }
}
