package ad.config

/**
 * An expandable (rich media) ad opened to its full size or closed back, as the ad's view reports it
 * to the adapter and on to the app's listeners.
 */
class ExpandableAdEvent(val type: Type) {
    enum class Type {
        EXPAND,
        COLLAPSE,
    }
}
