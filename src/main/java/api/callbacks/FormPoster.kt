/*
 * Every post shares one instance and one HTTP client with 3-second connect and read timeouts. post
 * builds a form body from the map, passes the URL through ServerAddress.of and enqueues the
 * request, so it returns before the request ends. The caller never learns the outcome.
 */
package api.callbacks

import android.content.Context
import app.network.ServerAddress
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts a form of fields to a URL, for the player's error reports; the answer is only logged.
 */
class FormPoster private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    fun post(context: Context, url: String, data: Map<String, String>) {
        val form = FormBody.Builder()
        // An empty map sends an empty form body.
        for ((key, value) in data) form.add(key, value)
        val request = Request.Builder().url(ServerAddress.of(url)).post(form.build()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.debug(">> post $url failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.debug(">> post $url: ${response.code}")
                // Only the status code is read; closing the response releases its connection.
                response.close()
            }
        })
    }

    companion object {
        private val instance = FormPoster()

        @JvmStatic
        fun getInstance(): FormPoster = instance
    }
}
