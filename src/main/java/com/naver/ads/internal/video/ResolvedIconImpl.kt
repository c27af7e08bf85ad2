/*
 * Holds a resolved icon's click, tracking, layout, timing and resource data as an immutable value.
 * `@Parcelize` generates the Parcelable code from the constructor properties, and as a data class
 * it compares equal on all of them.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.Parcelize

/**
 * Size, position, program and `apiFramework` may be null, but `duration` and `offset` are always
 * present as `Long`.
 */
@Parcelize
internal data class ResolvedIconImpl(
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val impressionUrlTemplates: List<String>,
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
) : ResolvedIcon
