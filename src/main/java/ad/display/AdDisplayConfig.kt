package ad.display

/**
 * The MRAID placement type that a markup ad's web view reports to its creative: banners and the full-screen
 * ad's markup are laid out inline in the app's own view.
 */
enum class AdDisplayConfig {
    INLINE,
}
