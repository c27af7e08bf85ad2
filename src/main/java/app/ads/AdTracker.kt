/*
 * Companion functions take an AdWebViewListener for impression, click, close or keyed events. They
 * are called without an instance, and each body is empty.
 */
package app.ads

internal abstract class AdTracker {
    companion object {
        fun onImpression(listener: AdWebViewListener) {
        }

        fun onClick(listener: AdWebViewListener) {
        }

        fun onClose(listener: AdWebViewListener) {
        }

        fun sendEvent(listener: AdWebViewListener, params: Map<String, String>) {
        }
    }
}
