/*
 * Collects the parts of one VAST ad chain into a single state before it becomes a build result. An
 * InlineAdState starts from an ad that carries an InLine and copies its fields. Each addAd call
 * then folds one wrapper ad into it through WrapperData: lists grow, while sequence and the
 * wrapper flags are overwritten, so the last wrapper added wins. A WrapperErrorState keeps only
 * the load error plus the error and extension entries of the failed wrapper and of any wrappers
 * added later. build is called when accumulation ends and passes the state object itself to
 * ResolvedAdImpl or FailedWrapper.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.ViewableImpression
import app.video.ads.VideoAdLoadError
import app.concurrent.Preconditions
import com.naver.ads.internal.video.AdBuildResult.ResolvedAdImpl
import com.naver.ads.internal.video.AdBuildResult.FailedWrapper

/**
 * 광고의 구성 요소를 누적하여 완전한 아이템을 구성하는 데 필요한 구성 요소를 수집한다.
 */
internal sealed class AdAccumulator {

    /**
     * 주어진 Wrapper 광고의 정보를 현재 상태에 누적한다.
     *
     * @param ad [AdImpl].
     */
    abstract fun addAd(ad: AdImpl)

    /**
     * 현재의 상태를 [AdBuildResult]로 변환한다.
     */
    abstract fun build(): AdBuildResult

    /**
     * InLine 태그로부터 구성된 광고의 상태를 관리한다.
     *
     * @property inLine [VastInLine], 이 값은 InLine 태그로부터 파싱된 필수 요소이다.
     */
    internal class InlineAdState internal constructor(ad: AdImpl) : AdAccumulator() {
        // 필수
        private val inLine = Preconditions.checkNotNull(ad.inLine, "InLine is required parameter.")
        val id = ad.id
        var sequence: Int? = ad.sequence

        // 권장
        val adType = ad.adType
        /**
         * Holds creative handlers from the InLine creatives, filled in init, and after each addAd
         * also that wrapper's companion resolvers.
         */
        val creatives = mutableListOf<CreativeHandler<out ResolvedCreative>>()
        var viewableImpression = inLine.viewableImpression
        val adSystem = inLine.adSystem
        val adTitle = inLine.adTitle
        val description = inLine.description
        val advertiser = inLine.advertiser
        val pricing = inLine.pricing
        val survey = inLine.survey

        // Wrapper 로부터 수집된 항목들
        val errors = inLine.errors.toMutableList()
        val impressions = inLine.impressions.toMutableList()

        // 기타
        val adServingId = inLine.adServingId
        val categories = inLine.categories.toMutableList()
        val expires = inLine.expires
        val extensions = inLine.extensions.toMutableList()
        val adVerifications = inLine.adVerifications.toMutableList()
        /**
         * Starts empty; only wrappers add blocked categories, and the set drops duplicates.
         */
        val blockedAdCategories = mutableSetOf<String>()
        /**
         * Defaults that stand when no wrapper is added; each addAd replaces all three with that
         * wrapper's values.
         */
        var followAdditionalWrappers = true
        var allowMultipleAds = false
        var fallbackOnNoAd: Boolean? = null

        init {
            for (creative in inLine.creatives) {
                val resources = creative.buildResources()
                creatives.addAll(resources)
            }
        }

        /**
         * [ResolvedAdImpl]를 생성한다.
         */
        override fun build(): AdBuildResult = ResolvedAdImpl(this)

        override fun addAd(ad: AdImpl) {
            val wrapper = Preconditions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val wrapperData = WrapperData(wrapper)

            // 현재 상태 업데이트
            sequence = ad.sequence
            // Lists append in call order, so InLine entries come first, followed by each wrapper's
            // entries in the order the wrappers were added.
            errors.addAll(wrapperData.errors)
            impressions.addAll(wrapperData.impressions)
            extensions.addAll(wrapperData.extensions)

            // Wrapper 의 Viewable 정보를 현재 값에 합친다.
            wrapperData.viewableImpression?.let {
                // Joins the wrapper's viewable lists onto the current ones by replacing the field
                // with a new combined object.
                viewableImpression = viewableImpression?.combineViewableImpressions(it)
            }
            followAdditionalWrappers = wrapperData.followAdditionalWrappers
            allowMultipleAds = wrapperData.allowMultipleAds
            fallbackOnNoAd = wrapperData.fallbackOnNoAd
            creatives.addAll(wrapperData.companionResolvers)
            // Runs after the previous line, so the companion resolvers just added from this
            // wrapper are merged with the same wrapper data as the InLine creatives.
            creatives.forEach { it.merge(wrapperData) }
            adVerifications.addAll(wrapperData.adVerifications)
            blockedAdCategories.addAll(wrapperData.blockedAdCategories)
        }

        /**
         * Builds a new ViewableImpressionImpl whose viewable, notViewable and viewUndetermined
         * fields each join the receiver's value with the argument's using plus, receiver first.
         */
        fun ViewableImpression.combineViewableImpressions(viewableImpression: ViewableImpression): ViewableImpressionImpl {
            return ViewableImpressionImpl(
                viewable = viewable + viewableImpression.viewable,
                notViewable = notViewable + viewableImpression.notViewable,
                viewUndetermined = viewUndetermined + viewableImpression.viewUndetermined
            )
        }
    }

    // Wrapper 처리 중 에러가 발생한 경우 에러와 확장 항목만 누적한다.
    internal class WrapperErrorState(wrapper: VastWrapper, error: VideoAdLoadError) : AdAccumulator() {
        val error = error
        val errors = wrapper.errors.toMutableList()
        val extensions = wrapper.extensions.toMutableList()

        /**
         * Wrappers added after a failure contribute only their errors and extensions; every other
         * wrapper field is ignored.
         */
        override fun addAd(ad: AdImpl) {
            val wrapper = Preconditions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val wrapperData = WrapperData(wrapper)
            errors.addAll(wrapperData.errors)
            extensions.addAll(wrapperData.extensions)
        }

        override fun build(): AdBuildResult = FailedWrapper(this)
    }
}
