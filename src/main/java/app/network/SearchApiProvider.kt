package app.network

import com.selrelix.zenneto.repositories.SearchApi

/**
 * Builds the search clients on the 2.0 search API: the full one for the search screens, and one with a short
 * timeout for the auto-complete lookups made while the user types.
 */
object SearchApiProvider {
    @JvmStatic
    fun createSearchApi(): SearchApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO_SEARCH_STG)

    @JvmStatic
    fun createSearchOnlyApi(): SearchApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO_SEARCH_STG, null, 3000L)
}
