/*
 * Per-entry callback that sets the shared hasNavigated flag, then gives the fixed destination, the
 * args, the entry and an empty entry list to the controller's a method.
 */
package app.navigation.ext

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import kotlin.jvm.internal.Ref

class NavigateWithEntry(
    private val hasNavigated: Ref.BooleanRef,
    private val navController: NavController,
    private val destination: NavDestination,
    private val args: Bundle?
) : (NavBackStackEntry) -> Unit {
    override fun invoke(entry: NavBackStackEntry) {
        hasNavigated.element = true

        navController.a(
            destination, args, entry, emptyList())
    }
}
