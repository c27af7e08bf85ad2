/*
 * Value holder pairing rewarded ad options with an optional click handler.
 */
package ad.core

import ad.config.ExperienceParam
import app.concurrent.ClickHandler

data class RewardedAdMutableParam(
    val rewardedAdOptions: ExperienceParam,
    val clickHandler: ClickHandler? = null
)
