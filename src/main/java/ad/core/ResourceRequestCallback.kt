package ad.core

import com.naver.gfpsdk.internal.ResourceRequest

/**
 * Told by [ResourceLoader] when all images and VAST documents of a request are loaded, or why the
 * load failed.
 */
interface ResourceRequestCallback {
    fun onSuccess(request: ResourceRequest, response: ResourceResponse)

    fun onFailure(request: ResourceRequest, exception: Exception)
}
