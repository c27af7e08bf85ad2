package visibility

/**
 * Told when the app goes to or comes back from the background.
 */
fun interface VisibilityCallback {
    fun onBackgroundStateChanged(isBackground: Boolean)
}
