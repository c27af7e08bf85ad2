/*
 * Wraps an input stream as one kind of ResultBody.
 */
package image.loader

import java.io.InputStream

data class InputStreamResult(
    val body: InputStream
) : ResultBody()
