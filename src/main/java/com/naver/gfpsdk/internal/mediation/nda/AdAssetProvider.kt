/*
 * Looks up a resolved ad's text, image, link, tracking and video assets by string key; any lookup
 * may return null.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal interface AdAssetProvider {
    fun getTextResource(key: String): TextResource?
    fun getImageResource(key: String): ImageResource?
    fun getLinkResource(key: String): LinkResource?
    fun getTrackingResource(key: String): TrackingResource?
    fun getVideoResource(key: String): VideoResource?
    fun destroy()
}
