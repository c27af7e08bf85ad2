/*
 * Sends a slice of a byte array as a request body: contentLength bytes starting at offset. For
 * example, offset 4 and length 10 send indexes 4 to 13.
 */
package okhttp3

import okio.BufferedSink

internal class ByteArrayRequestBody(
	private val contentType: MediaType?,
	private val content: ByteArray,
	private val contentLength: Int,
	private val offset: Int
) : RequestBody() {

	override fun contentLength(): Long {
		return contentLength.toLong()
	}

	override fun contentType(): MediaType? {
		return contentType
	}

	override fun writeTo(sink: BufferedSink) {
		sink.write(content, offset, contentLength)
	}
}
