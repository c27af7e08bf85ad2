package com.naver.ads.internal.video

import app.video.ads.VideoAdLoadError
import com.naver.ads.video.vast.raw.Extension

/**
 * An ad of a VAST response that did not resolve (a wrapper chain that failed): the error to
 * report, the error URLs to ping and the extensions gathered on the way.
 */
internal interface RejectedAd {
    val error: VideoAdLoadError
    val errorUrlTemplates: List<String>
    val extensions: List<Extension>
}
