package ads.outstream.ui

/**
 * Receives the events an ad's icons and companions raise.
 */
fun interface EventListener {
    fun onEvent(provider: AdEventProvider)
}
