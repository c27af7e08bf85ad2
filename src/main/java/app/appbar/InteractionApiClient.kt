/*
 * Holds one process-wide Retrofit setup for a broadcast-info request. getInstance creates the
 * object lazily. initObjects builds the HTTP client, the Retrofit instance and the API interface
 * once each. requestInteraction stores the caller's success and failure lambdas on one shared
 * callback before enqueuing the call.
 */
package app.appbar

import app.network.ServerAddress
import java.util.concurrent.TimeUnit
import kr.co.raltalin.library.network.InteractionApi
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class InteractionApiClient {
    var okHttpClient: OkHttpClient? = null

    var retrofit: Retrofit? = null

    var interactionApi: InteractionApi? = null

    /**
     * One callback object serves every request, so each call to requestInteraction replaces its
     * lambdas.
     */
    private val interactionCallback = InteractionRequestCallback()

    companion object {
        @Volatile
        private var instance: InteractionApiClient? = null

        @JvmStatic
        fun getInstance(): InteractionApiClient =
            instance ?: synchronized(this) {
                instance ?: InteractionApiClient().also {
                    instance = it
                }
            }
    }

    fun getInteractionCallback(): InteractionCallback = interactionCallback

    fun initObjects() {
        // Each step runs only while its field is null and depends on the one before: Retrofit
        // reads the client with !!, and the API comes from Retrofit. Timeouts are 3 s connect, 2 s
        // read and 1 s write.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(2000L, TimeUnit.MILLISECONDS)
                .writeTimeout(1L, TimeUnit.SECONDS)
                .addInterceptor(JsonContentTypeInterceptor())
                .build()
        }

        // The scalars converter hands response bodies to the callback as plain Strings.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://api.radio.example/"))
                .client(okHttpClient!!)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        if (interactionApi == null) {
            interactionApi = retrofit?.create(InteractionApi::class.java)
        }
    }

    fun requestInteraction(channel: String
                           , next: ((bodyStr: String) -> Unit)
                           , stop: ((msg: String) -> Unit)) {
        initObjects()

        // the channel is not part of the request; a fixed address is queried
        val broadcastUrl = "https://interaction.radio.example/"

        interactionCallback.next = next
        interactionCallback.stop = stop

        // If the API is still null, nothing is enqueued and neither lambda is ever called.
        interactionApi?.getBroadcastInfo(ServerAddress.of(broadcastUrl))?.enqueue(interactionCallback)
    }


    open class InteractionCallback : Callback<String> {
        var next: ((String) -> Unit)? = null
        var stop: ((String) -> Unit)? = null

        override fun onResponse(call: Call<String>, response: Response<String>) {}
        override fun onFailure(call: Call<String>, t: Throwable) {}
    }
}
