package com.naver.ads.internal.video

import app.video.ads.AdEvent
import app.video.ads.AdEventType
import com.naver.ads.video.vast.SelectedAd

/**
 * Event of a given type, with an optional ad and string key-value data.
 */
internal data class VideoAdEventImpl(
    override val ad: SelectedAd?,
    override val type: AdEventType,
    override val adData: Map<String, String>
) : AdEvent
