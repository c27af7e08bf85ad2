/*
 * Holds ad options for the banner, native and native-simple formats, plus a click handler and an
 * interest listener shared by all three. Each to*Param method builds the format's param from its
 * own options and the two shared values. @JvmOverloads gives Java callers constructors taking
 * three, four or five arguments.
 */
package ad.core

import ad.config.BannerAdOptions
import ad.config.NativeAdOptions
import ad.config.NativeSimpleAdOptions
import ad.config.UserShowInterestListener
import app.concurrent.ClickHandler

data class UnifiedAdMutableParam @JvmOverloads constructor(
    val bannerAdOptions: BannerAdOptions,
    val nativeAdOptions: NativeAdOptions,
    val nativeSimpleAdOptions: NativeSimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null,
){
    fun toBannerParam(): BannerAdMutableParam {
        return BannerAdMutableParam(
            bannerAdOptions = bannerAdOptions,
            clickHandler = clickHandler,
            userShowInterestListener = userShowInterestListener,
        )
    }

    fun toNativeParam(): NativeAdMutableParam {
        return NativeAdMutableParam(
            nativeAdOptions = nativeAdOptions,
            clickHandler = clickHandler,
            userShowInterestListener = userShowInterestListener,
        )
    }

    fun toNativeSimpleParam(): NativeSimpleAdMutableParam {
        return NativeSimpleAdMutableParam(
            nativeSimpleAdOptions = nativeSimpleAdOptions,
            clickHandler = clickHandler,
            userShowInterestListener = userShowInterestListener,
        )
    }
}
