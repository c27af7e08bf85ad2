/*
 * Tries each click-through URL with an ACTION_VIEW intent in turn until one starts, tagging every
 * intent with a fixed service code extra.
 */
package app.concurrent

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger

class IntentClickHandler : ClickHandler {

    companion object {
        private val logTag = IntentClickHandler::class.java.simpleName
        internal const val serviceCodeKey = "serviceCode"
        internal const val serviceCodeValue = "nas"
    }

    override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        clickThroughs.forEach { clickThrough ->
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough)).run {
                    putExtra(serviceCodeKey, serviceCodeValue)
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context requires a new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
                return true
            } catch (e: Exception) {
                Logger.w(logTag, e.message)
            }
        }
        return false
    }
}
