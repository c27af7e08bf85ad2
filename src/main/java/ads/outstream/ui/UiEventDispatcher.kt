/*
 * Relays an event from a view host to that host's UiElementViewManager.
 */
package ads.outstream.ui

internal abstract class UiEventDispatcher {
    companion object {
        @JvmStatic
        fun dispatchEvent(viewHost: AdViewHost<*>, eventProvider: AdEventProvider) {
            viewHost.uiElementViewManager.dispatchEvent(eventProvider)
        }
    }
}
