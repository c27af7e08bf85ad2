package app.playlist

/**
 * Null-safe emptiness checks on text, as the dialogs and managers call them.
 */
object StringUtils {
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
