/*
 * Base for builders that copy a Creative's shared identity fields once, at construction.
 * Subclasses produce a T through build and fold in wrapper data through merge.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.UniversalAdId
import com.naver.ads.video.vast.raw.Creative

internal abstract class CreativeHandler<T>(creative: Creative) {
    val id: String? = creative.id
    val adId: String? = creative.adId
    val sequence: Int? = creative.sequence
    val apiFramework: String? = creative.apiFramework
    val universalAdIds: List<UniversalAdId> = creative.universalAdIds
    val creativeExtensions: List<Extension> = creative.creativeExtensions

    abstract fun build(): T

    abstract fun merge(resolvedWrapper: WrapperData)
}
