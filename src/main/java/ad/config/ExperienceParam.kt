/*
 * Carries an experience type set through a small builder that defaults to
 * EXPERIENCE_TYPE_REWARDED; the built object exposes that type and a click handler that only this
 * class can assign.
 */
package ad.config

import app.concurrent.ClickHandler

class ExperienceParam(builder: ExperienceParamBuilder) {
    var clickHandler: ClickHandler? = null
        private set

    val experienceType: Int = builder.experienceType

    class ExperienceParamBuilder {
        internal var experienceType = EXPERIENCE_TYPE_REWARDED
        fun setExperienceType(experienceType: Int): ExperienceParamBuilder {
            this.experienceType = experienceType
            return this
        }

        fun build(): ExperienceParam {
            return ExperienceParam(this)
        }
    }

    companion object {
        const val EXPERIENCE_TYPE_REWARDED = 0
        const val EXPERIENCE_TYPE_REWARDED_INTERSTITIAL = 1
    }
}
