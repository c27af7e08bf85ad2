package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.StaticResource

/** The static, iframe and HTML resources that a companion, non-linear ad or icon can show. */
interface CompanionResources {
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
}
