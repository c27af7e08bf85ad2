package ad.media

import ads.RawVast
import ads.VastFetchInfo
import android.net.Uri
import app.video.ads.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension

/**
 * The outcome of parsing a VAST request: the resolved VAST, or the error with the extensions read so far.
 * The fetch and raw-parse steps of each document (the root and every wrapper) are told on the way; a listener
 * that doesn't follow them leaves those hooks as they are.
 */
interface VastErrorCallback {
    fun onParsedResolvedVast(resolvedVast: ResolvedVast)

    fun onFailedToParse(error: VideoAdLoadError, extensions: List<Extension>)

    fun onFetching(uri: Uri, wrapperDepth: Int, wrapper: VastFetchInfo?) {}

    fun onFetched(uri: Uri, wrapperDepth: Int, elapsedTimeMillis: Long) {}

    fun onParsedRawVast(rawVast: RawVast, uri: Uri?, wrapperDepth: Int) {}
}
