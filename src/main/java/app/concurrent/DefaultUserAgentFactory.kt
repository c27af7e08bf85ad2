package app.concurrent

import android.content.Context

class DefaultUserAgentFactory : UserAgentFactory {

    /**
     * Delegates entirely to UserAgentUtils for the given context.
     */
    override fun create(context: Context): String {
        return UserAgentUtils.getUserAgent(context)
    }
}
