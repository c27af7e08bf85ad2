package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.UniversalAdId

/**
 * One playable unit of an InLine creative (its linear ad, a non-linear ad or a companion) on its
 * way to the resolved ad: the creative's shared attributes, the wrappers' data merged in, then
 * built into its resolved form.
 */
internal abstract class BaseResolvedCreative<T : ResolvedCreative>(private val creative: Creative) {

    fun id(): String? = creative.id

    fun adId(): String? = creative.adId

    fun sequence(): Int? = creative.sequence

    fun apiFramework(): String? = creative.apiFramework

    fun universalAdIds(): List<UniversalAdId> = creative.universalAdIds

    fun creativeExtensions(): List<Extension> = creative.creativeExtensions

    /** Adds what an enclosing Wrapper holds for this kind of creative. */
    abstract fun merge(resolvedWrapper: WrapperData)

    abstract fun build(): T
}
