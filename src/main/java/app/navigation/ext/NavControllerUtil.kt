package app.navigation.ext

import android.view.View
import androidx.navigation.NavController

/**
 * Behaviour, including when no controller is found, comes from NavigationLookup.
 */
fun View.findNavController(): NavController {
    return NavigationLookup.findNavController(this)
}
