/*
 * Parses one VAST Verification element into a parcelable AdVerification. The companion reads the
 * vendor attribute first, then hands parseElements pairs that map a child tag name to a handler.
 * JavaScriptResource goes to its own parser. Tracking entries inside TrackingEvents are filtered
 * by their event attribute, and VerificationParameters text is copied. The collected values and
 * the required vendor then build the immutable result.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Verification
import app.concurrent.Preconditions
import app.concurrent.WriteOnceDelegate
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

@Parcelize
internal data class AdVerification(
    override val vendor: String,
    override val javaScriptResource: JavaScriptResourceImpl?,
    override val verificationNotExecutedUrl: String?,
    override val verificationParameters: String?,
) : Verification {

    /**
     * Prints the name VerificationImpl rather than the class name, followed by all four fields.
     */
    override fun toString(): String =
        "VerificationImpl(vendor=$vendor, javaScriptResource=$javaScriptResource, " +
            "verificationNotExecutedUrl=$verificationNotExecutedUrl, verificationParameters=$verificationParameters)"

    companion object : VastXmlParser<AdVerification> {
        const val VENDOR = "vendor"
        const val JAVA_SCRIPT_RESOURCE = "JavaScriptResource"
        const val TRACKING_EVENTS = "TrackingEvents"
        const val TRACKING = "Tracking"
        const val VERIFICATION_PARAMETERS = "VerificationParameters"
        const val EVENT = "event"
        const val VERIFICATION_NOT_EXECUTED = "verificationNotExecuted"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdVerification {
            // Attributes can only be read while the parser sits on the start tag, so vendor must
            // be read before parseElements walks into the children.
            val vendor = xpp.getStringAttributeValue(VENDOR)
            var javaScriptResource: JavaScriptResourceImpl? by WriteOnceDelegate()
            var verificationNotExecutedUrl: String? by WriteOnceDelegate()
            var verificationParameters: String? by WriteOnceDelegate()

            xpp.parseElements(
                JAVA_SCRIPT_RESOURCE to {
                    javaScriptResource = JavaScriptResourceImpl.createFromXmlPullParser(xpp)
                },
                TRACKING_EVENTS to {
                    xpp.parseElements(
                        TRACKING to {
                            // The match ignores case, so event="VERIFICATIONNOTEXECUTED" also
                            // supplies the URL.
                            if (VERIFICATION_NOT_EXECUTED.equals(xpp.getStringAttributeValue(EVENT), ignoreCase = true)) {
                                verificationNotExecutedUrl = xpp.getContent()
                            } else {
                                // Every other Tracking event is skipped, so its content is never
                                // read.
                                xpp.skip()
                            }
                        }
                    )
                },
                VERIFICATION_PARAMETERS to {
                    verificationParameters = xpp.getContent()
                }
            )

            // A null vendor is checked only here, after all children have already been consumed.
            return AdVerification(
                vendor = Preconditions.checkNotNull(vendor, "vendor is required attribute."),
                javaScriptResource = javaScriptResource,
                verificationNotExecutedUrl = verificationNotExecutedUrl,
                verificationParameters = verificationParameters,
            )
        }
    }
}
