/*
 * Builds a parcelable ViewableImpression from XML by collecting the text of Viewable, NotViewable
 * and ViewUndetermined child elements into three separate lists. The companion object is the
 * parser, and it fills the lists during one parseElements pass before constructing the immutable
 * result.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

@Parcelize
internal data class ViewableImpressionImpl(
    override val viewable: List<String>,
    override val notViewable: List<String>,
    override val viewUndetermined: List<String>,
) : ViewableImpression {

    /**
     * Reports the class name with its three lists.
     */
    override fun toString(): String {
        return "ViewableImpressionImpl(viewable=" + viewable + ", notViewable=" + notViewable +
            ", viewUndetermined=" + viewUndetermined + ")"
    }

    /**
     * The companion itself implements VastXmlParser, so the class name can be passed wherever a
     * parser for this type is expected.
     */
    companion object : VastXmlParser<ViewableImpressionImpl> {
        const val VIEWABLE_TAG = "Viewable"
        const val NOT_VIEWABLE_TAG = "NotViewable"
        const val VIEW_UNDETERMINED_TAG = "ViewUndetermined"

        /**
         * JvmStatic lets Java callers invoke this on the class directly.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): ViewableImpressionImpl {
            val viewable = mutableListOf<String>()
            val notViewable = mutableListOf<String>()
            val viewUndetermined = mutableListOf<String>()

            // Each handler appends one value per run, keeping document order; a tag that never
            // appears leaves its list empty.
            parseElements(
                xpp,
                VIEWABLE_TAG to {
                    viewable.addIfNotNull(getContent(xpp))
                },
                NOT_VIEWABLE_TAG to {
                    notViewable.addIfNotNull(getContent(xpp))
                },
                VIEW_UNDETERMINED_TAG to {
                    viewUndetermined.addIfNotNull(getContent(xpp))
                }
            )

            return ViewableImpressionImpl(viewable, notViewable, viewUndetermined)
        }
    }
}
