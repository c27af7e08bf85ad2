/*
 * Describes a resolved VAST icon: placement, size, timing, click and impression URLs, and its
 * static, iframe and HTML resources, all Parcelable.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.CompanionResources
import com.naver.ads.video.vast.Clickable
import com.naver.ads.video.vast.ImpressionTrackable

interface ResolvedIcon :
    Clickable,
    ImpressionTrackable,
    CompanionResources,
    Parcelable {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    val offset: Long
    val apiFramework: String?
    override val clickThroughUrlTemplate: String?
    override val clickTrackingUrlTemplates: List<String>
    override val customClickUrlTemplates: List<String>
    override val impressionUrlTemplates: List<String>
    override val staticResources: List<StaticResource>
    override val iFrameResources: List<String>
    override val htmlResources: List<String>
}
