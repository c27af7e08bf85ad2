package com.naver.ads.video

import ad.media.VastCallback
import ad.media.VastErrorCallback
import com.naver.ads.video.vast.ResolvedVast

/**
 * Fetches and parses a VAST document (or takes it as XML) and resolves its wrappers into the ads
 * to play: parse hands the result to the callback on the main thread, parseAsync returns it and
 * must be called off the main thread.
 */
interface VastParser {
    fun parse(source: VastRequestSource, options: VastCallback, listener: VastErrorCallback)

    fun parseAsync(source: VastRequestSource, options: VastCallback): ResolvedVast
}
