/*
 * AdChoices data carrying only a privacy URL.
 */
package ad.config

data class Privacy(
    override val privacyUrl: String
): AdChoicesData, PrivacyInfo
