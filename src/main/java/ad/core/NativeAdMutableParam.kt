/*
 * Holds native ad options plus an optional click handler and listener; @JvmOverloads lets Java
 * callers omit the trailing defaults.
 */
package ad.core

import ad.config.NativeAdOptions
import ad.config.UserShowInterestListener
import app.concurrent.ClickHandler

data class NativeAdMutableParam @JvmOverloads constructor(
    val nativeAdOptions: NativeAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
