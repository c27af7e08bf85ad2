package app.concurrent

import android.content.Context
import app.device.SdkInitializer

class DefaultUserAgentFactory : UserAgentFactory {

    /**
     * Delegates entirely to SdkInitializer's user agent for the given context.
     */
    override fun create(context: Context): String {
        return SdkInitializer.getUserAgent(context)
    }
}
