package app.navigation.ext

import androidx.navigation.AnimBuilder

/**
 * Sets both the enter and exit animation resources of an AnimBuilder to 0.
 */
object NoAnimOptionsBuilder : (AnimBuilder) -> Unit {
    override fun invoke(navBuilder: AnimBuilder) {
        navBuilder.apply {
            enter = 0
            exit = 0
        }
    }
}
