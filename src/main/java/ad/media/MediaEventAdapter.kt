/*
 * Listener for VAST loading, resource loading and progress events; every callback has an empty
 * default body, so implementers override only what they need.
 */
package ad.media

import ads.RawVast
import ads.VastFetchInfo
import android.net.Uri

interface MediaEventListener {

    fun onVastLoaded(
        rawVast: RawVast,
        uri: Uri?,
        errorCode: Int,
    ) {
    }

    fun onResourceLoaded(
        uri: Uri,
        errorCode: Int,
        fetchInfo: VastFetchInfo?
    ) {
    }

    fun onProgress(
        uri: Uri,
        totalIterations: Int,
        errorCode: Long
    ) {
    }
}
