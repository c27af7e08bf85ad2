/*
 * Pairs a key with a list of non-progress event trackers, returned by getTrackers.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NonProgressEventTracker

data class TrackingResource(
    override val key: String,
    private val trackers: List<NonProgressEventTracker>
): Keyed {
    fun getTrackers() = trackers
}
