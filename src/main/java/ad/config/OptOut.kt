/*
 * AdChoices data with a privacy URL plus mute reasons.
 */
package ad.config

data class OptOut(
    override val privacyUrl: String,
    override val adMuteFeedbacks: List<MuteReason>
): AdChoicesData, PrivacyInfo, AdMuteFeedbackProvider
