package app.navigation.ext

import androidx.navigation.NavDestination

/**
 * A null result means there is no parent, or the destination is not its parent's start
 * destination.
 */
object StartDestinationParentLookup : (NavDestination) -> NavDestination? {
    override fun invoke(destination: NavDestination): NavDestination? {
        val parent = destination.parent
        // Check that the parent's start destination is the current
        // destination. If it is, return the parent, otherwise, return null.
        return if (parent != null && parent.startDestination == destination.id) {
            destination.parent
        } else {
            null
        }
    }
}
