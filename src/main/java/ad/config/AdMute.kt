/*
 * AdChoices data carrying only the mute reasons offered.
 */
package ad.config

data class AdMute(
    override val adMuteFeedbacks: List<MuteReason>
): AdChoicesData, AdMuteFeedbackProvider
