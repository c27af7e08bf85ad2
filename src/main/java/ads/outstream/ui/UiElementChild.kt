package ads.outstream.ui

/**
 * A part of a video ad's view tree that sends its events up to the ad view that holds it.
 */
interface UiElementChild {
    var parentUiElementViewGroup: AdViewHost<*>?

    fun dispatchEvent(eventProvider: AdEventProvider)
}
