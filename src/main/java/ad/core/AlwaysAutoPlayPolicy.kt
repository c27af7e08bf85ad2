/*
 * Auto-play policy data class that holds only a left-application behaviour, defaulting to
 * USE_SUSPEND_RESTORE, and unwraps itself through NetworkWrappers; policies with equal behaviours
 * are equal.
 */
package ad.core

data class AlwaysAutoPlayPolicy(override val leftApplicationBehavior: VideoOptions.LeftApplicationBehavior = VideoOptions.LeftApplicationBehavior.USE_SUSPEND_RESTORE) : AutoPlayPolicy {

    override fun unwrap(): Unwrappable {
        return NetworkWrappers.unwrap(this)
    }

    override fun toString(): String {
        return "Always(leftApplicationBehavior=$leftApplicationBehavior)"
    }

}
