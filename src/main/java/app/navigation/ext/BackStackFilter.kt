/*
 * Passes a navigation destination only when its id is not a key in the controller's backStackMap.
 */
package app.navigation.ext

import androidx.navigation.NavController
import androidx.navigation.NavDestination

class BackStackFilter(private val navController: NavController) : (NavDestination) -> Boolean {
    override fun invoke(destination: NavDestination): Boolean =
        !navController.backStackMap.containsKey(destination.id)
}
