package app.adrequest

import ad.core.SdkRequestOptions
import app.concurrent.ClickHandler
import app.concurrent.CustomTabsClickHandler
import app.concurrent.IntentClickHandler
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType

/**
 * 광고 정보 수집 및 사용 설정에 사용되는 요청 객체를 생성한다
 * @property bannerAdRequestTimeout 배너 광고 수집 타임아웃 (기본값 60000 ms)
 * @property videoAdRequestTimeout video 광고 수집 타임아웃 (기본값 60000 ms)
 * @property rewardedAdRequestTimeout reward 광고 수집 타임아웃 (기본값 60000 ms)
 * @property interstitialAdRequestTimeout interstitial 광고 수집 타임아웃 (기본값 60000 ms)
 * @property unifiedAdRequestTimeout unified ad 광고 수집 타임아웃 (기본값 60000 ms)
 * @property providerOptionsMap 중개 SDK 별 설정
 * @property muteAudio mute 여부
 */
class AdOptionsBuilder() {
    /**
     * Every timeout starts at 60 * 1000L = 60000 ms, so a value never set by its setter reaches
     * build() as 60 seconds.
     */
    private var unifiedAdRequestTimeout = 60 * 1000L
    private var bannerAdRequestTimeout = 60 * 1000L
    private var videoAdRequestTimeout = 60 * 1000L
    private var rewardedAdRequestTimeout = 60 * 1000L
    private var interstitialAdRequestTimeout = 60 * 1000L
    private var providerOptionsMap = mutableMapOf<ProviderType, GfpProviderOptions>()
    private var muteAudio = true

    /**
     *  `properties`의 설정을 `Builder`로 전달한다
     */
    constructor(properties: SdkProperties) : this() {
        unifiedAdRequestTimeout = properties.unifiedAdRequestTimeout
        bannerAdRequestTimeout = properties.bannerAdRequestTimeout
        videoAdRequestTimeout = properties.videoAdRequestTimeout
        rewardedAdRequestTimeout = properties.rewardedAdRequestTimeout
        interstitialAdRequestTimeout = properties.interstitialAdRequestTimeout
        // Keying by providerType keeps one option object per provider; if the copied set holds two
        // for the same type, the later one in iteration order wins.
        providerOptionsMap = properties.providerOptionsSet.associateBy { it.providerType }.toMutableMap()
        muteAudio = properties.muteAudio
    }

    /**
     * 중개 SDK 별 설정을 [GfpProviderOptions] 를 설정한다.
     */
    fun addAllProviderOptionsSet(providerOptionsSet: Set<GfpProviderOptions>): AdOptionsBuilder {
        // putAll replaces any option already stored for the same providerType rather than adding a
        // second entry for it.
        this.providerOptionsMap.putAll(providerOptionsSet.associateBy { it.providerType })
        return this
    }

    /**
     * 중개 SDK 별 설정을 [GfpProviderOptions] 를 설정한다.
     */
    fun addProviderOptions(providerOptions: GfpProviderOptions): AdOptionsBuilder {
        // A second call for the same providerType replaces the earlier options.
        this.providerOptionsMap[providerOptions.providerType] = providerOptions
        return this
    }

    /**
     * 배너 광고 수집 제한 시간을 설정한다 (ms)
     * @param bannerAdRequestTimeout timeout 제한시간
     *
     */
    fun bannerAdRequestTimeout(bannerAdRequestTimeout: Long): AdOptionsBuilder {
        this.bannerAdRequestTimeout = bannerAdRequestTimeout
        return this
    }

    /**
     * 설정된 값을 기반으로 새로운 [SdkProperties] 객체를 리턴한다
     */
    fun build(): SdkProperties {
        // The click handler is chosen on each build() call rather than stored, so a change in
        // Custom Tabs availability shows up in the next built object.
        val clickHandler: ClickHandler =
            if (CustomTabsClickHandler.isAvailableCustomTabs) {
                CustomTabsClickHandler()
            } else {
                IntentClickHandler()
            }

        // Only the map's values go out, so build() emits at most one GfpProviderOptions per
        // providerType.
        return SdkRequestOptions.Factory.create(
            bannerAdRequestTimeout = bannerAdRequestTimeout,
            videoAdRequestTimeout = videoAdRequestTimeout,
            unifiedAdRequestTimeout = unifiedAdRequestTimeout,
            rewardedAdRequestTimeout = rewardedAdRequestTimeout,
            interstitialAdRequestTimeout = interstitialAdRequestTimeout,
            clickHandler = clickHandler,
            providerOptionsSet = providerOptionsMap.values.toSet(),
            muteAudio = muteAudio,
        )
    }

    /**
     * interstitial 광고 수집 제한 시간을 설정한다 (ms)
     * @param interstitialAdRequestTimeout timeout 제한시간
     *
     */
    fun interstitialAdRequestTimeout(interstitialAdRequestTimeout: Long): AdOptionsBuilder {
        // Values are stored as given; no range check is made here, so zero or negative values are
        // passed on to the factory unchanged.
        this.interstitialAdRequestTimeout = interstitialAdRequestTimeout
        return this
    }
    /**
     * mute 여부
     * @param muteAudio  mute 여부
     *
     */
    fun muteAudio(muteAudio: Boolean): AdOptionsBuilder {
        this.muteAudio = muteAudio
        return this
    }

    /**
     * reward 광고 수집 제한 시간을 설정한다 (ms)
     * @param rewardedAdRequestTimeout timeout 제한시간
     *
     */
    fun rewardedAdRequestTimeout(rewardedAdRequestTimeout: Long): AdOptionsBuilder {
        this.rewardedAdRequestTimeout = rewardedAdRequestTimeout
        return this
    }

    /**
     * unified media ad 수집 제한 시간을 설정한다 (ms)
     * @param unifiedAdRequestTimeout timeout 제한시간
     *
     */
    fun unifiedAdRequestTimeout(unifiedAdRequestTimeout: Long): AdOptionsBuilder {
        this.unifiedAdRequestTimeout = unifiedAdRequestTimeout
        return this
    }

    /**
     * video 광고 수집 제한 시간을 설정한다 (ms)
     * @param videoAdRequestTimeout timeout 제한시간
     *
     */
    fun videoAdRequestTimeout(videoAdRequestTimeout: Long): AdOptionsBuilder {
        this.videoAdRequestTimeout = videoAdRequestTimeout
        return this
    }
}
