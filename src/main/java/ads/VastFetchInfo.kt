package ads

import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

/**
 * A VAST Wrapper ad: where the next VAST document is fetched ([vastAdTagUri]), how its answer is
 * followed, and the tracking and creatives the wrapper adds to the ad it wraps.
 */
interface VastFetchInfo {
    val followAdditionalWrappers: Boolean
    val allowMultipleAds: Boolean
    val fallbackOnNoAd: Boolean?
    val impressions: List<String>
    val vastAdTagUri: String
    val adSystem: AdSystem?
    val errors: List<String>
    val viewableImpression: ViewableImpression?
    val adVerifications: List<Verification>
    val extensions: List<Any>
    val creatives: List<Any>
    val blockedAdCategories: List<String>
}
