package app.popup

/**
 * A screen that a message dialog can close: the dialog calls finish() on its host when it is
 * dismissed.
 */
interface ActionClickListener {
    fun finish()
}
