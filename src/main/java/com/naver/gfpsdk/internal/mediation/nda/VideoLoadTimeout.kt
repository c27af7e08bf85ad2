/*
 * Gives the request's video_load_timeout extra, or 8000 when extra is null.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest

internal fun VideoAdsRequest.videoLoadTimeout(): Long {
    return extra?.getLong("video_load_timeout")
        ?: 8000L
}
