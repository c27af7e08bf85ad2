package com.naver.gfpsdk.internal

/**
 * What a video ad schedule request asks the ad server for: the schedule's id and, when given, its
 * policy, the content's channel type, its duration and where its playback starts.
 */
data class VideoAdScheduleParam @JvmOverloads constructor(
    val adScheduleId: String,
    val adSchedulePolicy: String? = null,
    val channelType: String? = null,
    val duration: Long? = null,
    val contentStartOffset: Long? = null
)
