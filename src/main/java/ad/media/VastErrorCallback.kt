package ad.media

import app.video.ads.AdError2
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension

/**
 * The outcome of parsing a VAST request: the resolved VAST, or the error with the extensions read so far.
 */
interface VastErrorCallback {
    fun onParsedResolvedVast(resolvedVast: ResolvedVast)

    fun onFailedToParse(error: AdError2, extensions: List<Extension>)
}
