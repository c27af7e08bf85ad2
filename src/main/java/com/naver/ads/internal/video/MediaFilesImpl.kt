/*
 * Builds a MediaFiles value from a VAST XML element by walking its children with a pull parser and
 * gathering each known child into local holders. Each tag name is paired with a lambda that calls
 * that child type's own parser on the same xpp, so all of them share one parser position. Media
 * files and caption files collect into lists. The mezzanine and interactive creative file are
 * single nullable slots that stay null when their tag is absent. Captions sit one level deeper,
 * under a container element, so a nested parseElements call reads them.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.MediaFiles
import app.concurrent.WriteOnceDelegate
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

internal data class MediaFilesImpl(
    override val mediaFile: List<MediaFileImpl>,
    override val mezzanine: MezzanineImpl?,
    override val interactiveCreativeFile: InteractiveCreativeFileImpl?,
    override val closedCaptionFiles: List<ClosedCaptionFileImpl>
) : MediaFiles {

    companion object : VastXmlParser<MediaFilesImpl> {
        const val MEDIA_FILE_TAG = "MediaFile"
        const val MEZZANINE_TAG = "Mezzanine"
        const val INTERACTIVE_CREATIVE_FILE_TAG = "InteractiveCreativeFile"
        const val CLOSED_CAPTION_FILES_TAG = "ClosedCaptionFiles"
        const val CLOSED_CAPTION_FILE_TAG = "ClosedCaptionFile"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFilesImpl {
            val mediaFiles = mutableListOf<MediaFileImpl>()
            // Both single-valued children go through WriteOnceDelegate rather than a plain var,
            // and start as null.
            var mezzanine: MezzanineImpl? by WriteOnceDelegate()
            var interactiveCreativeFile: InteractiveCreativeFileImpl? by WriteOnceDelegate()
            val closedCaptionFiles = mutableListOf<ClosedCaptionFileImpl>()

            xpp.parseElements(
                MEDIA_FILE_TAG to {
                    mediaFiles.add(MediaFileImpl.createFromXmlPullParser(xpp))
                },
                MEZZANINE_TAG to {
                    mezzanine = MezzanineImpl.createFromXmlPullParser(xpp)
                },
                INTERACTIVE_CREATIVE_FILE_TAG to {
                    interactiveCreativeFile = InteractiveCreativeFileImpl.createFromXmlPullParser(xpp)
                },
                CLOSED_CAPTION_FILES_TAG to {
                    // The captions are wrapped in a container element, so its children are parsed here
                    xpp.parseElements(
                        CLOSED_CAPTION_FILE_TAG to {
                            // Only ClosedCaptionFile children inside the container are collected;
                            // the nested call is given no other tag.
                            closedCaptionFiles.add(ClosedCaptionFileImpl.createFromXmlPullParser(xpp))
                        }
                    )
                }
            )

            // The mutable lists are handed over as they are, so an element with no known children
            // yields two empty lists and two nulls.
            return MediaFilesImpl(
                mediaFile = mediaFiles,
                mezzanine = mezzanine,
                interactiveCreativeFile = interactiveCreativeFile,
                closedCaptionFiles = closedCaptionFiles
            )
        }
    }
}
