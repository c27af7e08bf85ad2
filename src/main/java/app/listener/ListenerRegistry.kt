package app.listener

import app.video.ads.AdErrorListener

class ListenerRegistry {
    private val listeners = ArrayList<AdErrorListener>()

    fun addListener(listener: AdErrorListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AdErrorListener) {
        listeners.remove(listener)
    }

    /**
     * Releasing an empty registry does nothing; a non-empty one reads its last listener and then
     * clears all listeners.
     */
    fun onRelease() {
        val lastIndex = listeners.lastIndex
        if (-1 < lastIndex) {
            // A non-empty registry drops its listeners on release
            listeners[lastIndex].javaClass
            listeners.clear()
        }
    }
}
