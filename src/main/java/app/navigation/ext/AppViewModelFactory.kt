/*
 * Hands a ViewModelProvider whatever g_2() returns, cast unchecked to the requested type, whatever
 * class is asked for.
 */
package app.navigation.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            else -> androidx.navigation.g_2() as T
        }
    }
}
