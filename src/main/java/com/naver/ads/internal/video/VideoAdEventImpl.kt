/*
 * Carries one ad event as an immutable value: the selected ad, which may be null, the event type
 * and its string data. As a data class, two events with equal fields compare equal.
 */
package com.naver.ads.internal.video

import app.video.ads.AdEvent
import app.video.ads.AdEventType
import com.naver.ads.video.vast.SelectedAd

internal data class VideoAdEventImpl(
    private val ad: SelectedAd?,
    private val type: AdEventType,
    private val adData: Map<String, String>
) : AdEvent {
    override fun getAd(): SelectedAd? = ad

    override fun getType(): AdEventType = type

    override fun getAdData(): Map<String, String> = adData
}
