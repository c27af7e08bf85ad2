package app.network

import com.selrelix.zenneto.repositories.NotifyApi

/**
 * Builds the program-alert client (read, set and remove an alert for a program) on the app server.
 */
object NotifyApiFactory {
    fun createNotifyApi(): NotifyApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO)
}
