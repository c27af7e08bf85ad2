package com.naver.ads.video.vast.raw

import ads.TrackingEvent
import android.os.Parcelable

interface Tracking : Parcelable {
    val event: TrackingEvent

    /**
     * Kept as raw text; no parsing into a time or percentage happens here.
     */
    val offset: String?

    /**
     * The tracking URI for this specific event.
     */
    val url: String
}
