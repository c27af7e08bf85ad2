/*
 * Opens click-through URLs in a Chrome Custom Tab, and falls back to plain view intents when a tab
 * cannot be used. The browser library is detected by class name at runtime, and the Activity comes
 * from the context or from the SDK runtime.
 */
package app.concurrent

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import logging.Logger
import app.device.SdkRuntime
import androidx.browser.customtabs.CustomTabsIntent

class CustomTabsClickHandler : ClickHandler {

    companion object {
        private val logTag = CustomTabsClickHandler::class.java.simpleName
        private const val customTabsClassName = "androidx.browser.customtabs.CustomTabsIntent"
        private val chromePackages = listOf("com.android.chrome")

        @JvmStatic
        val isAvailableCustomTabs: Boolean
            get() = ClassLoaders.isClassAvailable(customTabsClassName)
    }

    override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        val activity = if (context is Activity) { context } else { SdkRuntime.getCurrentActivity() }
        if (!isAvailableCustomTabs) {
            Logger.e(logTag, "To use CustomTabsClickHandler, you need to add the `androidx.browser:browser` dependency.")
        } else if (activity != null) {
            // Returns null when Chrome, the only package queried, does not offer Custom Tabs on
            // this device.
            val chromePackageName = CustomTabsClient.getPackageName(activity, chromePackages)
            if (chromePackageName == null) {
                Logger.w(logTag, "Unable to find a supported Custom Tabs package name.")
            } else {
                clickThroughs.forEach { clickThrough ->
                    try {
                        val customTabsIntent = CustomTabsIntent.Builder().build()
                        customTabsIntent.intent.setPackage(chromePackageName)
                        customTabsIntent.launchUrl(activity, Uri.parse(clickThrough))
                        // Stops at the first URL that launches; a URL that fails is logged and the
                        // next one is tried.
                        return true
                    } catch (e: Exception) {
                        Logger.w(logTag, e.message)
                    }
                }
            }
        }
        // Reached when the library is missing, no Activity is found, Chrome is unavailable, or
        // every URL failed; all the same URLs are then retried as view intents.
        return IntentClickHandler().handleClick(context, *clickThroughs)
    }
}
