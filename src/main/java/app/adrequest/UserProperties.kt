package app.adrequest

import ad.config.Gender
import app.concurrent.UserAgentFactory

/**
 * The user's properties that every ad request carries (id, gender, year of birth, locale, cookies,
 * custom parameters, consent tags); [buildUpon] gives a builder seeded with them.
 */
interface UserProperties {
    val id: String?
    val gender: Gender?
    val yob: Int?
    val country: String?
    val language: String?
    val cookies: MutableMap<String, String>
    val userAgentFactory: UserAgentFactory
    val customParameter: MutableMap<String, String>
    val tagForChildDirectedTreatment: Boolean?
    val tagForUnderAgeOfConsent: Boolean?
    val abt: String?
    val contentId: String?
    val disableAdId: Boolean

    /** The cookies as one Cookie header value, or null when none is set. */
    val cookieString: String?

    fun buildUpon(): AdRequestBuilder

    fun clearCookies()

    fun clearCustomParameter()
}
