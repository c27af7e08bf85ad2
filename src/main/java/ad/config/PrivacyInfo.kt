package ad.config

/**
 * AdChoices data that carries a privacy link.
 */
interface PrivacyInfo {
    val privacyUrl: String
}
