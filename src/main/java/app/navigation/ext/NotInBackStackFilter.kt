package app.navigation.ext

import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Keeps a destination only when its id is not a key in the controller's backStackMap.
 */
class NotInBackStackFilter(private val navController: NavController) : (NavDestination) -> Boolean {
    override fun invoke(destination: NavDestination): Boolean =
        !navController.backStackMap.containsKey(destination.id)
}
