package com.naver.ads.video.vast

/** The impression URL templates that an ad or icon fires when it is shown. */
interface ImpressionTrackable {
    val impressionUrlTemplates: List<String>
}
