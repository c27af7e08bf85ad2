/*
 * Sends a whole ByteString as a request body and reports its full size as the content length.
 */
package okhttp3

import okio.BufferedSink
import okio.ByteString

internal class ByteStringRequestBody(
	private val contentType: MediaType?,
	private val content: ByteString
) : RequestBody() {

	override fun contentLength(): Long {
		return content.size.toLong()
	}

	override fun contentType(): MediaType? {
		return contentType
	}

	override fun writeTo(sink: BufferedSink) {
		sink.write(content)
	}
}
