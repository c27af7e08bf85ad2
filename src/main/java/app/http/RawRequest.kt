package app.http

import com.naver.ads.network.raw.HttpRequestProperties

/**
 * One HTTP request of the ad SDK, as its properties describe it.
 */
class RawRequest(val properties: HttpRequestProperties)
