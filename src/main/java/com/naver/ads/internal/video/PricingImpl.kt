/*
 * Reads a VAST Pricing element into a parcelable value. The companion parser takes the model and
 * currency attributes from the start tag, then reads the element's text as the price.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.Pricing
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser

/** A VAST `Pricing` element: the price, its pricing model (CPM, ...) and currency. */
@Parcelize
internal data class PricingImpl(
    val model: String?,
    val currency: String?,
    val price: String?
) : Pricing {

    companion object : VastXmlParser<PricingImpl> {
        const val MODEL_ATTR: String = "model"
        const val CURRENCY_ATTR: String = "currency"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): PricingImpl {
            val model = getStringAttributeValue(xpp, MODEL_ATTR)
            val currency = getStringAttributeValue(xpp, CURRENCY_ATTR)
            // The attributes are read first because getContent advances the parser from the start
            // tag to the matching end tag.
            return PricingImpl(model, currency, getContent(xpp))
        }
    }
}
