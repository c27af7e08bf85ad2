package ad.config

/**
 * Options of a banner ad view: how its size follows the ad, the host parameters, and whether it keeps
 * observing its visibility while the app is in the background.
 */
class BannerAdOptions private constructor(
    val bannerViewLayoutType: SizeMode,
    val hostParam: HostParam?,
    val isActivateObservingOnBackground: Boolean
) {

    class Builder {
        private var bannerViewLayoutType: SizeMode = SizeMode.FIXED
        private var hostParam: HostParam? = null
        private var activateObservingOnBackground: Boolean = false

        fun setBannerViewLayoutType(layoutType: SizeMode) = apply { bannerViewLayoutType = layoutType }

        fun setHostParam(hostParam: HostParam?) = apply { this.hostParam = hostParam }

        fun setActivateObservingOnBackground(activate: Boolean) = apply { activateObservingOnBackground = activate }

        fun build(): BannerAdOptions = BannerAdOptions(bannerViewLayoutType, hostParam, activateObservingOnBackground)
    }
}
