/*
 * Value holder pairing native simple ad options with an optional click handler and interest
 * listener; @JvmOverloads gives Java callers shorter constructors.
 */
package ad.core

import ad.config.NativeSimpleAdOptions
import ad.config.UserShowInterestListener
import app.concurrent.ClickHandler

data class NativeSimpleAdMutableParam @JvmOverloads constructor(
    val nativeSimpleAdOptions: NativeSimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
