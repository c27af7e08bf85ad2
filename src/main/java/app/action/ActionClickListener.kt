package app.action

/**
 * A screen that a dialog or action can close: [finish] leaves it.
 */
interface ActionClickListener {
    fun finish()
}
