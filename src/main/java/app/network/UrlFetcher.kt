package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.playlist.ResultListener
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves a channel's play address: the play API that the address names answers with the stream
 * address as its body. The listener gets it on the main thread, or null when the request fails.
 */
class UrlFetcher {

    fun getUrlAsync(context: Context, listener: ResultListener, url: String?) {
        val main = Handler(Looper.getMainLooper())
        if (url.isNullOrEmpty()) {
            main.post { listener.onResult(null) }
            return
        }
        Thread {
            val result = try {
                val request = Request.Builder().url(ServerAddress.of(url)).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) response.body?.string()?.trim() else null
                }
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
            main.post { listener.onResult(result) }
        }.start()
    }
}
