/*
 * Flattens one VAST wrapper into fields that are ready to merge. Attribute flags, impressions,
 * errors and extensions are read directly from the wrapper. The init block walks every creative to
 * collect tracking events, click data and companion resolvers. The accumulators in AdAccumulator
 * read these fields when folding a wrapper into an ad state.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Tracking

/**
 * Wrapper 태그로부터 변환된 데이터.
 *
 * @property blockedAdCategories Blocked Ad Categories
 */
internal class WrapperData(
    wrapper: VastWrapper
) {

    // Wrapper 선언부 속성
    val followAdditionalWrappers = wrapper.followAdditionalWrappers
    val allowMultipleAds = wrapper.allowMultipleAds
    val fallbackOnNoAd = wrapper.fallbackOnNoAd

    // Impression 안의 모든 항목
    val impressions = wrapper.impressions

    // Wrapper 태그 유니크 값
    val vastAdTagUri = wrapper.vastAdTagUri
    val adSystem = wrapper.adSystem

    // 기타 항목
    val errors = wrapper.errors
    val viewableImpression = wrapper.viewableImpression
    val adVerifications = wrapper.adVerifications
    val extensions = wrapper.extensions
    val blockedAdCategories = wrapper.blockedAdCategories

    // Creative 의 정보
    val companionResolvers: List<CompanionResolver>

    // Linear
    val linearTrackingEvents = mutableListOf<Tracking>()
    /**
     * Tracking events of every creative's non-linear ads, appended in creative order.
     */
    val nonLinearTrackingEvents = mutableListOf<Tracking>()
    val clickTrackings = mutableListOf<String>()
    /**
     * Overwritten by each creative that has video clicks, so the last such creative's value wins,
     * even when it is null.
     */
    var clickThrough: String? = null
    val customClicks = mutableListOf<String>()

    // Companion
    val companionClickTrackings = mutableSetOf<String>()

    init {
        // Holds whatever buildResources returns for every creative; only CompanionResolver items
        // are kept at the end, and other types are dropped.
        val resources = mutableListOf<Any>()
        for (creative in wrapper.creatives) {
            resources.addAll(creative.buildResources())

            // Linear
            creative.linear?.let { linear ->
                linearTrackingEvents.addAll(linear.trackingEvents)
                linear.videoClicks?.let {
                    clickTrackings.addAll(it.clickTrackings)
                    clickThrough = it.clickThrough
                    customClicks.addAll(it.customClicks)
                }
            }

            // NonLinear
            creative.nonLinearAds?.let { nonLinearAd ->
                nonLinearTrackingEvents.addAll(nonLinearAd.trackingEvents)
            }

            // Companion
            creative.companionAds?.let { companionAds ->
                companionAds.companions?.forEach { companion ->
                    companionClickTrackings.addAll(companion.companionClickTrackings)
                }
            }
        }

        companionResolvers = resources.filterIsInstance<CompanionResolver>().toList()
    }
}
