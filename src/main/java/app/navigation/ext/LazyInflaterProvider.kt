package app.navigation.ext

import androidx.navigation.NavController
import androidx.navigation.NavInflater

/**
 * Returns the controller's inflater, or a new NavInflater built from its context and x when that
 * is null.
 */
class LazyInflaterProvider(private val navController: NavController) : () -> NavInflater {
    override fun invoke(): NavInflater =
        navController.inflater ?: NavInflater(navController.context, navController.x)
}
