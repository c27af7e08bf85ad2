/*
 * Bundles banner ad options with an optional click handler and interest listener, both defaulting
 * to null.
 */
package ad.core

import ad.config.BannerAdOptions
import ad.config.UserShowInterestListener
import app.concurrent.ClickHandler

data class BannerAdMutableParam(
    val bannerAdOptions: BannerAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
