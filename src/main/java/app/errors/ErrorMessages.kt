/*
 * Turns an exception into display text, using a fixed fallback when the exception or its message
 * is null.
 */
package app.errors

object ErrorMessages {

    @JvmStatic
    fun toMessage(error: Exception?): String {
        return error?.localizedMessage ?: "Unknown Exception"
    }
}
