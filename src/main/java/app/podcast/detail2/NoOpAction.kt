package app.podcast.detail2

/**
 * The detail screens' dialog and layout callbacks that have nothing to do (dismiss, cancel, a
 * finished margin change); kind tells the call sites apart and every kind returns at once.
 */
class NoOpAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
