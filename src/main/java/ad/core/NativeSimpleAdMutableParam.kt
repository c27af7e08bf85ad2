package ad.core

import ad.config.NativeAdOptions2
import ad.config.UserShowInterestListener
import app.concurrent.ClickHandler

/**
 * JvmOverloads lets Java callers omit the trailing nullable handler and listener.
 */
data class NativeSimpleAdMutableParam @JvmOverloads constructor(
    val nativeSimpleAdOptions: NativeAdOptions2,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
