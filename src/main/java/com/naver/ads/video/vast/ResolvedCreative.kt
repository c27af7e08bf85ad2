package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId
import com.naver.ads.video.vast.Clickable

/**
 * Common base of linear, non-linear and companion creatives; the click members override those
 * declared by Clickable.
 */
interface ResolvedCreative :
    Clickable,
    Parcelable {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>
    override val clickThroughUrlTemplate: String?
    override val clickTrackingUrlTemplates: List<String>
    override val customClickUrlTemplates: List<String>
    val trackingEvents: List<Tracking>
    val creativeExtensions: List<Extension>
}
