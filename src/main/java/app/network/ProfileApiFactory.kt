package app.network

import com.selrelix.zenneto.repositories.ProfileApi

/**
 * Builds the profile client (read and edit the signed-in user's profile) on the app server.
 */
object ProfileApiFactory {
    fun createProfileApi(): ProfileApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO)
}
