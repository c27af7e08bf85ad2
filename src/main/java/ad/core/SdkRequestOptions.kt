/*
 * SDK properties whose per-format request timeouts and mute flag come through the private
 * constructor, while Factory.create also installs a click handler and copies the provider options
 * into a fresh CopyOnWriteArraySet. Partner name, SDK version and phase are fixed getters.
 * buildUpon passes this object to AdOptionsBuilder to derive new options, and findProviderOptions
 * looks up options by provider type.
 */
package ad.core

import app.adrequest.AdOptionsBuilder
import app.adrequest.SdkProperties
import app.concurrent.ClickHandler
import app.concurrent.IntentClickHandler
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.JvmStatic

class SdkRequestOptions private constructor(
    override val bannerAdRequestTimeout: Long,
    override val videoAdRequestTimeout: Long,
    override val unifiedAdRequestTimeout: Long,
    override val rewardedAdRequestTimeout: Long,
    override val interstitialAdRequestTimeout: Long,
    override val muteAudio: Boolean
) : SdkProperties {
    override val omidPartnerName: String
        get() = "Examplecorp"

    override val sdkVersion: String
        get() = "8.3.1"

    override val phase: String
        get() = "real"

    /**
     * Defaults to an IntentClickHandler; create replaces it, and the private setter keeps code
     * outside this class from doing so.
     */
    override var clickHandler: ClickHandler = IntentClickHandler()
        private set
    /**
     * Starts empty; create assigns its own copy, so later changes to the caller's set are not seen
     * here.
     */
    override var providerOptionsSet: Set<GfpProviderOptions> = CopyOnWriteArraySet()
        private set

    override fun buildUpon(): AdOptionsBuilder {
        return AdOptionsBuilder(this)
    }

    /**
     * Linear scan returning the first entry whose providerType matches, or null; with several
     * entries of one type, the earliest added wins because CopyOnWriteArraySet iterates in
     * insertion order.
     */
    override fun findProviderOptions(type: ProviderType): GfpProviderOptions? {
        for (providerOption in providerOptionsSet) {
            if (providerOption.providerType == type) {
                return providerOption
            }
        }
        return null
    }

    companion object Factory {
        @JvmStatic
        fun create(
            bannerAdRequestTimeout: Long,
            videoAdRequestTimeout: Long,
            unifiedAdRequestTimeout: Long,
            rewardedAdRequestTimeout: Long,
            interstitialAdRequestTimeout: Long,
            clickHandler: ClickHandler,
            providerOptionsSet: Set<GfpProviderOptions>,
            muteAudio: Boolean
        ): SdkProperties {
            val sdkRequestOptions = SdkRequestOptions(
                bannerAdRequestTimeout,
                videoAdRequestTimeout,
                unifiedAdRequestTimeout,
                rewardedAdRequestTimeout,
                interstitialAdRequestTimeout,
                muteAudio)
            sdkRequestOptions.clickHandler = clickHandler
            // Copying into a new set detaches the stored options from the caller's collection and
            // drops duplicate entries.
            val providerOptionsSet_: MutableSet<GfpProviderOptions> = CopyOnWriteArraySet()
            providerOptionsSet_.addAll(providerOptionsSet)
            sdkRequestOptions.providerOptionsSet = providerOptionsSet_
            return sdkRequestOptions
        }

        /**
         * Every format shares the same default timeout of 60000.
         */
        const val DEFAULT_BANNER_AD_REQUEST_TIMEOUT: Long = 60000
        const val DEFAULT_VIDEO_AD_REQUEST_TIMEOUT: Long = 60000
        const val DEFAULT_UNIFIED_AD_REQUEST_TIMEOUT: Long = 60000
        const val DEFAULT_REWARDED_AD_REQUEST_TIMEOUT: Long = 60000
        const val DEFAULT_INTERSTITIAL_AD_REQUEST_TIMEOUT: Long = 60000
        const val DEFAULT_MUTE_AUDIO = true
    }
}
