package app.concurrent

import android.content.Context

/**
 * Makes the User-Agent the ad SDK sends.
 */
fun interface UserAgentFactory {
    fun create(context: Context): String
}
