package app.tasks

import app.network.ServerAddress
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

/**
 * The event-analytics work run on an executor; kind picks it. 2 posts target (an event model) as JSON
 * to extra (the log URL) and tells callback, a ((Boolean) -> Unit)?, whether the host took it.
 */
class TaggedRunnable(val target: Any?, val kind: Int, val callback: Any?, val extra: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            2 -> {
                val completion = callback as ((Boolean) -> Unit)?
                var conn: HttpURLConnection? = null
                val sent = try {
                    conn = URL(ServerAddress.of(extra as String)).openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.outputStream.use { it.write(Gson().toJson(target).toByteArray(Charsets.UTF_8)) }
                    val code = conn.responseCode
                    conn.disconnect()
                    code in 200..299
                } catch (e: Exception) {
                    false
                } finally {
                    conn?.disconnect()
                }
                completion?.invoke(sent)
            }
        }
    }
}
