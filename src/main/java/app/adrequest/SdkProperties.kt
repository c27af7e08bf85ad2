package app.adrequest

import app.concurrent.ClickHandler
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType

/**
 * The ad SDK's settings: the request timeouts per ad kind, muting, the click handler and the options
 * per ad provider; [buildUpon] gives a builder seeded with them.
 */
interface SdkProperties {
    val bannerAdRequestTimeout: Long
    val videoAdRequestTimeout: Long
    val unifiedAdRequestTimeout: Long
    val rewardedAdRequestTimeout: Long
    val interstitialAdRequestTimeout: Long
    val muteAudio: Boolean
    val omidPartnerName: String
    val sdkVersion: String
    val phase: String
    val clickHandler: ClickHandler
    val providerOptionsSet: Set<GfpProviderOptions>

    fun buildUpon(): AdOptionsBuilder

    fun findProviderOptions(type: ProviderType): GfpProviderOptions?
}
