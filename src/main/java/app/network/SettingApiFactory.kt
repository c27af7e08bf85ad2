package app.network

import com.selrelix.zenneto.repositories.SettingApi

/**
 * Builds the push-settings client on the app server.
 */
object SettingApiFactory {
    fun createSettingApi(): SettingApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO)
}
