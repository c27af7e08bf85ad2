/*
 * Describes where a VAST document comes from, either as raw XML text or as a Uri, with each form
 * parcelable.
 */
package com.naver.ads.video

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VastRequestSource : VideoAdsRequestSource() {
    @Parcelize
    data class XmlSource(
        val xml: String,
    ) : VastRequestSource(), Parcelable

    @Parcelize
    data class UriSource(
        val uri: Uri,
    ) : VastRequestSource(), Parcelable
}
