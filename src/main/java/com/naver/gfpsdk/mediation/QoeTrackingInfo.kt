package com.naver.gfpsdk.mediation

/**
 * Where and for whom the quality-of-experience events of an out-stream video ad are sent; the
 * time table holds the intervals, in seconds, between updates.
 */
data class QoeTrackingInfo @JvmOverloads constructor(
    val hostString: String,
    val path: String,
    val serviceId: String,
    val ownerServiceId: String,
    val creativeId: String,
    val clientId: String? = null,
    val appId: String? = null,
    val viewerInfo: String? = null,
    val cookieString: String? = null,
    val timeTable: List<Int> = emptyList()
)
