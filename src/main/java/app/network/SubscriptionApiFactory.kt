package app.network

import com.selrelix.zenneto.repositories.SubscriptionApi

/**
 * Builds the subscription client (add, read, delete and list the user's podcast subscriptions) on the app server.
 */
object SubscriptionApiFactory {
    @JvmStatic
    fun createSubscriptionApi(): SubscriptionApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO)
}
