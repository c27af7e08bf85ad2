package app.navigation.ext

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Behaviour, including when no controller is found, comes from Navigation.findNavController.
 */
fun View.findNavController(): NavController {
    return Navigation.findNavController(this)
}
