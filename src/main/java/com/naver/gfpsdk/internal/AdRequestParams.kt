/*
 * Holds the user and targeting values attached to an ad request as fixed fields plus two mutable
 * maps, cookies and custom parameters. Instances come only from the companion's
 * createUserProperties, which defaults every unset argument and copies both maps. buildUpon hands
 * this instance to an AdRequestBuilder for further changes. cookieString turns the cookie map into
 * one value: for example, cookies a=1, b=blank and c=3 give "a=1;c=3" followed by the domain
 * suffix.
 */
package com.naver.gfpsdk.internal

import ad.config.Gender
import app.adrequest.UserProperties
import app.adrequest.AdRequestBuilder
import app.concurrent.DefaultUserAgentFactory
import app.concurrent.UserAgentFactory

/**
 * The private constructor keeps the mutable maps owned by this instance; createUserProperties copies
 * caller maps with toMutableMap, so later clears or edits never touch the caller's map.
 */
class AdRequestParams private constructor(
    override val id: String? = null,
    override val gender: Gender? = null,
    override val yob: Int? = null,
    override val country: String? = null,
    override val language: String? = null,
    override val cookies: MutableMap<String, String> = linkedMapOf(),
    override val userAgentFactory: UserAgentFactory = DefaultUserAgentFactory(),
    override val customParameter: MutableMap<String, String> = linkedMapOf(),
    override val tagForChildDirectedTreatment: Boolean? = null,
    override val tagForUnderAgeOfConsent: Boolean? = null,
    override val abt: String? = null,
    override val contentId: String? = null,
    override val disableAdId: Boolean = false,
) : UserProperties {

    /**
     * Passes this instance itself, not a copy, to the builder.
     */
    override fun buildUpon(): AdRequestBuilder {
        return AdRequestBuilder(this)
    }

    /**
     * Empties only this instance's cookie map; cookieString then returns null until cookies are
     * added again.
     */
    override fun clearCookies() {
        cookies.clear()
    }

    /**
     * Clears custom parameters in place; cookies and every other field keep their values.
     */
    override fun clearCustomParameter() {
        customParameter.clear()
    }

    // Only cookies with a non-blank key and value are sent; null when none remain
    override val cookieString: String?
        get() = cookies.filter { (key, value) -> key.isNotBlank() && !value.isNullOrBlank() }
            .map { (key, value) -> "$key=$value" }.takeIf { it.isNotEmpty() }
            ?.joinToString(separator = ";", postfix = "; domain=*.adportal.example")

    internal companion object {
        @JvmStatic
        fun createUserProperties(
            id: String? = null,
            gender: Gender? = null,
            yob: Int? = null,
            country: String? = null,
            language: String? = null,
            cookies: Map<String, String> = emptyMap(),
            userAgentFactory: UserAgentFactory = DefaultUserAgentFactory(),
            customParameter: Map<String, String> = emptyMap(),
            tagForChildDirectedTreatment: Boolean? = null,
            tagForUnderAgeOfConsent: Boolean? = null,
            abt: String? = null,
            contentId: String? = null,
            disableAdId: Boolean = false,
        ): UserProperties = AdRequestParams(
            id = id,
            gender = gender,
            yob = yob,
            country = country,
            language = language,
            cookies = cookies.toMutableMap(),
            userAgentFactory = userAgentFactory,
            customParameter = customParameter.toMutableMap(),
            tagForChildDirectedTreatment = tagForChildDirectedTreatment,
            tagForUnderAgeOfConsent = tagForUnderAgeOfConsent,
            abt = abt,
            contentId = contentId,
            disableAdId = disableAdId,
        )
    }
}
