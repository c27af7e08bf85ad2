package app.adrequest

import ad.config.Gender
import consent.NasConsentFlags
import com.naver.gfpsdk.internal.AdRequestParams

/**
 * 사용자 정보를 설정하는 [UserProperties] 객체를 생성한다.
 *
 * @property id 사용자 id
 * @property gender 사용자 성별
 * @property yob 사용자 생년
 * @property country 국가
 * @property language 언어
 * @property customParams custom 광고 변수
 * @property childDirectedTreatment GDPR 단말공통 아동정책
 * @property underAgeOfConsent GDPR 정책 동의 연령 미만 여부
 * @property contentId 앱내 리소스를 식별할 수 있는 id
 */
class AdRequestBuilder(val properties: UserProperties)  {
    private var id: String? = properties.id
    private var gender: Gender? = properties.gender
    private var yob: Int? = properties.yob
    private var country: String? = properties.country
    private var language: String? = properties.language
    /**
     * The map is copied, so custom params added here never change the source UserProperties's map.
     */
    private var customParams: MutableMap<String, String> = properties.customParameter.toMutableMap()
    private var childDirectedTreatment: Boolean? = properties.tagForChildDirectedTreatment
    private var underAgeOfConsent: Boolean? = properties.tagForUnderAgeOfConsent
    private var contentId: String? = properties.contentId
    private var disableAdId: Boolean = properties.disableAdId

    /**
     * GDPR 단말 공통 아동 정책을 설정한다
     * @param childDirectedTreatment
     * * true: 현재 앱이 아동 정책 대상임을 설정한다.
     * * false: 현재 앱이 아동 정책 대상 아님을 설정한다.
     */
    private fun applyChildDirectedTreatment(childDirectedTreatment: Boolean?) {
        this.childDirectedTreatment = childDirectedTreatment
        // Besides storing the value, this writes it into the Analytics cache, so the tag takes
        // effect there at once, before build() is called or even if it never is.
        NasConsentFlags.setCachedTagForChildDirectedTreatment(childDirectedTreatment)
    }

    /**
     * GDPR 동의 연령 조건
     * @param underAgeOfConsent
     * * true: 동의 연령 미만임을 설정한다.
     * * false: 동의 연령 이상임을 설정한다.
     */
    private fun applyUnderAgeOfConsent(underAgeOfConsent: Boolean?) {
        this.underAgeOfConsent = underAgeOfConsent
        // As with the child-directed tag, the Analytics cache is updated immediately, including
        // with null.
        NasConsentFlags.setCachedTagForUnderAgeOfConsent(underAgeOfConsent)
    }

    /**
     * Android ID & Google ID 비활성화 여부를 설정한다.
     * * true : Android, Google ID 비활성화
     * * false: Android ID & Google ID 활성화
     */
    private fun applyDisableAdId(disabled: Boolean){
        disableAdId = disabled
        // The Analytics cache receives the new value right away, independent of build().
        NasConsentFlags.setCachedLimitedIdTracking(disableAdId)
    }

    /**
     * custom 광고 변수를 추가한다 (key 또는 value 가 비어 있으면 무시한다)
     */
    fun addCustomParam(key: String, value: String): AdRequestBuilder {
        // Blank keys or values are silently dropped; an existing key is overwritten by a later
        // non-blank value.
        if (key.isNotBlank() && value.isNotBlank()) {
            customParams[key] = value
        }
        return this
    }

    /**
     * 설정된 값을 기반으로 새로운 [UserProperties] 객체를 리턴한다
     */
    fun build(): UserProperties {
        // Every field is passed, including ones copied unchanged from the original properties, so
        // an unset field keeps its prior value.
        return AdRequestParams.createUserProperties(
            id,
            gender,
            yob,
            country,
            language,
            customParameter = customParams,
            tagForChildDirectedTreatment = childDirectedTreatment,
            tagForUnderAgeOfConsent = underAgeOfConsent,
            contentId = contentId,
            disableAdId = disableAdId,
        )
    }

    /**
     * GDPR 단말공통 아동 정책 설정
     * @param boolean 활성화 여부
     * @return this [AdRequestBuilder]
     */
    fun childDirectedTreatment(boolean: Boolean?): AdRequestBuilder {
        applyChildDirectedTreatment(boolean)
        return this
    }

    /**
     * 국가 설정
     * @param country
     * @return this [AdRequestBuilder]
     */
    fun country(country: String): AdRequestBuilder {
        this.country = country
        return this
    }

    /**
     * 성별 설정
     * @param gender
     * @return this [AdRequestBuilder]
     */
    fun gender(gender: Gender): AdRequestBuilder {
        this.gender = gender
        return this
    }

    /**
     * 사용자 id 설정
     * @param id
     * @return this [AdRequestBuilder]
     */
    fun id(id: String): AdRequestBuilder {
        this.id = id
        return this
    }

    /**
     * 언어정보를 설정
     * @param language
     * @return this [AdRequestBuilder]
     */
    fun language(language: String): AdRequestBuilder {
        this.language = language
        return this
    }

    /**
     * 앱내 리소스를 식별할 수 있는  id
     * @param contentId
     * @return this [AdRequestBuilder]
     */
    fun setContentId(contentId: String) : AdRequestBuilder {
        // A blank contentId leaves the previous value in place, so this setter cannot clear it.
        if(contentId.isNotBlank()) {
            this.contentId = contentId
        }
        return this;
    }

    fun setCustomParam(customParam: Map<String, String>): AdRequestBuilder {
        // Each entry goes through addCustomParam, so blank entries are skipped and existing keys
        // are overwritten, not cleared first.
        customParam.forEach { (key, value) ->
            addCustomParam(key, value)
        }
        return this
    }

    /**
     * Android ID & Google ID 비활성화 여부를 설정한다.
     * @param disabled 비활성화 여부
     */
    fun setDisableAdId(disabled: Boolean) : AdRequestBuilder {
        applyDisableAdId(disabled)
        return this
    }

    /**
     * GDPR 동의 연령 조건
     * @param underAgeOfConsent
     * * true: 동의 연령 미만임을 설정한다.
     * * false: 동의 연령 이상임을 설정한다.
     * @return this [AdRequestBuilder]
     */
    fun underAgeOfConsent(boolean: Boolean?): AdRequestBuilder {
        applyUnderAgeOfConsent(boolean)
        return this
    }

    /**
     * 사용자의 출생년도 설정
     * @param yob
     * @return this [AdRequestBuilder]
     */
    fun yob(yob: Int): AdRequestBuilder {
        this.yob = yob
        return this
    }

    /**
     * 문자열("true" / "false")로 GDPR 단말공통 아동 정책을 설정한다. 그 외의 값은 null 로 처리한다.
     */
    fun childDirectedTreatment(value: String?): AdRequestBuilder {
        // Matching is case-insensitive, so "TRUE" and "True" give true; any other text, including
        // null or blank, sets the tag to null.
        val isChildDirected = when (value?.lowercase()) {
            "true" -> true
            "false" -> false
            else -> null
        }
        applyChildDirectedTreatment(isChildDirected)
        return this;
    }

    /**
     * 문자열("true" / "false")로 GDPR 동의 연령 조건을 설정한다. 그 외의 값은 null 로 처리한다.
     *
     * @return this [AdRequestBuilder]
     */
    fun underAgeOfConsent(value: String?): AdRequestBuilder {
        // Same parsing as childDirectedTreatment(String): case-insensitive "true"/"false",
        // anything else becomes null.
        val isUnderAgeOfConsent = when (value?.lowercase()) {
            "true" -> true
            "false" -> false
            else -> null
        }
        applyUnderAgeOfConsent(isUnderAgeOfConsent)
        return this
    }
}
