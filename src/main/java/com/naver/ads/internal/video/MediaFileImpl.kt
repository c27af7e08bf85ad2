/*
 * Models one VAST MediaFile element as a parcelable value and builds it from an XmlPullParser
 * positioned on that element. The companion object first reads every attribute, then the element's
 * text content. Only after that are type, width, height and that content checked with
 * Preconditions.checkNotNull and passed to the constructor. isVpaid then inspects the parsed
 * apiFramework attribute.
 */
package com.naver.ads.internal.video

import ads.DeliveryMode
import ads.MediaType
import app.concurrent.Preconditions
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.MediaFile
import java.io.IOException
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Represents a VAST MediaFile element.
 */
@Parcelize
internal data class MediaFileImpl(
    override val delivery: DeliveryMode?,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val codec: String?,
    override val id: String?,
    override val bitrate: Int,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
    override val scalable: Boolean?,
    override val maintainAspectRatio: Boolean?,
    override val apiFramework: String?,
    override val fileSize: Int?,
    override val mediaType: MediaType,
    override val uri: String,
) : MediaFile {

    /**
     * The match ignores case, so "VPAID" and "Vpaid" both count, and a null apiFramework yields
     * false.
     */
    fun isVpaid(): Boolean {
        return VPAID_FRAMEWORK.equals(apiFramework, ignoreCase = true)
    }

    /**
     * By implementing VastXmlParser, the companion lets the class itself act as the parser for
     * MediaFile elements.
     */
    internal companion object : VastXmlParser<MediaFileImpl> {

        /**
         * These are the exact attribute names looked up on the element, so renaming one changes
         * which XML attribute is read.
         */
        private const val KEY_DELIVERY = "delivery"
        private const val KEY_TYPE = "type"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_CODEC = "codec"
        private const val KEY_ID = "id"
        private const val KEY_BITRATE = "bitrate"
        private const val KEY_MIN_BITRATE = "minBitrate"
        private const val KEY_MAX_BITRATE = "maxBitrate"
        private const val KEY_SCALABLE = "scalable"
        private const val KEY_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        private const val KEY_API_FRAMEWORK = "apiFramework"
        private const val KEY_FILE_SIZE = "fileSize"
        private const val KEY_MEDIA_TYPE = "mediaType"

        /**
         * This value is compared case-insensitively against apiFramework in isVpaid.
         */
        private const val VPAID_FRAMEWORK = "vpaid"

        /**
         * Attribute reads and content extraction happen in this order before any required-value
         * check.
         */
        @Throws(XmlPullParserException::class, IOException::class)
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFileImpl {
            // All attributes and the content are read before the required values are validated.
            val delivery = DeliveryMode.parse(getStringAttributeValue(xpp, KEY_DELIVERY))
            val type = getStringAttributeValue(xpp, KEY_TYPE)
            val width = getIntegerAttributeValue(xpp, KEY_WIDTH)
            val height = getIntegerAttributeValue(xpp, KEY_HEIGHT)
            val codec = getStringAttributeValue(xpp, KEY_CODEC)
            val id = getStringAttributeValue(xpp, KEY_ID)
            // Unlike minBitrate and maxBitrate, bitrate receives -1 when the attribute is missing,
            // so the field is a non-null Int.
            val bitrate = getIntegerAttributeValue(xpp, KEY_BITRATE, -1)
            val minBitrate = getIntegerAttributeValue(xpp, KEY_MIN_BITRATE)
            val maxBitrate = getIntegerAttributeValue(xpp, KEY_MAX_BITRATE)
            val scalable = getBooleanAttributeValue(xpp, KEY_SCALABLE)
            val maintainAspectRatio = getBooleanAttributeValue(xpp, KEY_MAINTAIN_ASPECT_RATIO)
            val apiFramework = getStringAttributeValue(xpp, KEY_API_FRAMEWORK)
            val fileSize = getIntegerAttributeValue(xpp, KEY_FILE_SIZE)
            // When parse yields null, for example for an absent attribute, mediaType falls back to
            // MEDIA_TYPE_2D.
            val mediaType = MediaType.parse(getStringAttributeValue(xpp, KEY_MEDIA_TYPE)) ?: MediaType.MEDIA_TYPE_2D
            // The element's text content becomes the uri field and is required.
            val content = getContent(xpp)
            // The checkNotNull calls turn the nullable type, width, height and content into the
            // non-null constructor parameters.
            return MediaFileImpl(
                delivery,
                Preconditions.checkNotNull(type, "type is required attribute."),
                Preconditions.checkNotNull(width, "width is required attribute."),
                Preconditions.checkNotNull(height, "height is required attribute."),
                codec,
                id,
                bitrate,
                minBitrate,
                maxBitrate,
                scalable,
                maintainAspectRatio,
                apiFramework,
                fileSize,
                mediaType,
                Preconditions.checkNotNull(content, "uri is required value.")
            )
        }
    }
}
