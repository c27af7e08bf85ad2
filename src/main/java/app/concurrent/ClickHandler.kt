package app.concurrent

import android.content.Context

/**
 * Opens an ad's click-through: tries each URL in turn and returns true once one is handled.
 */
interface ClickHandler {
    fun handleClick(context: Context, vararg clickThroughs: String): Boolean
}
