/*
 * Groups the image and video-ad requests for one load, with the video optimization options to use,
 * and hands them to ResourceLoader through the load extension. A small helper builds a Bundle that
 * carries a tag string.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.video.VideoAdsRequest
import ad.core.ResourceLoader
import ad.core.ResourceRequestCallback
import image.loader.ImageRequest
import ad.media.PreOptimizationOptions
import app.video.ads.VideoAdsOptimizationOptions

data class ResourceRequest(
    val imageRequests: List<ImageRequest> = emptyList(),
    val videoAdsRequests: List<VideoAdsRequest> = emptyList(),
    val videoAdsOptimizationOptions: VideoAdsOptimizationOptions = PreOptimizationOptions()
) {

    /**
     * Worked out once when the object is built, for example 2 video requests plus 3 images gives
     * 5. With the default empty lists it is 0.
     */
    val requestCount: Int = videoAdsRequests.size + imageRequests.size

    companion object {
        const val KEY_TAG: String = "tag"

        @JvmStatic
        fun createTagBundle(tag: String): Bundle {
            return Bundle().apply {
                // The tag is stored under KEY_TAG, so readers must use the same key to get it
                // back.
                putString(KEY_TAG, tag)
            }
        }

        /**
         * Because this extension is declared in the companion, callers must bring it into scope
         * before they can write request.load(callback).
         */
        fun ResourceRequest.load(callback: ResourceRequestCallback) {
            ResourceLoader.load(this, callback)
        }
    }
}
