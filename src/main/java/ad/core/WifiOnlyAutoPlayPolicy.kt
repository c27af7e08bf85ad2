/*
 * Auto-play policy data class that holds a left-application behaviour, default
 * USE_SUSPEND_RESTORE, unwraps through NetworkWrappers and prints as OnlyWifi.
 */
package ad.core

data class WifiOnlyAutoPlayPolicy(override val leftApplicationBehavior: VideoOptions.LeftApplicationBehavior = VideoOptions.LeftApplicationBehavior.USE_SUSPEND_RESTORE) : AutoPlayPolicy {

    override fun unwrap(): Unwrappable {
        return NetworkWrappers.unwrap(this)
    }

    override fun toString(): String {
        return "OnlyWifi(leftApplicationBehavior=$leftApplicationBehavior)"
    }

}
