package app.concurrent

import android.content.Context

/**
 * Opens the click-through address of an ad; true when one of the given addresses was handled.
 */
interface ClickHandler {
    fun handleClick(context: Context, vararg clickThroughs: String): Boolean
}
