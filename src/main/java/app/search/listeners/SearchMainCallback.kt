/*
 * Receives the main search API response and passes its curation part to the fragment's
 * searchViewModel. Any unsuccessful response is turned into an exception and routed to onFailure,
 * so errors only reach the log.
 */
package app.search.listeners

import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.search.model.SearchMainModel
import com.selrelix.zenneto.ui.search.view.SearchFragment
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for 통합검색 (Search Main API)
 */
class SearchMainCallback(val searchFragment: SearchFragment) : Callback<SearchMainModel> {
    @Override
    override fun onResponse(call: Call<SearchMainModel>, response: Response<SearchMainModel>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")
            // A missing body passes null to setSearchData rather than skipping the call.
            searchFragment.searchViewModel.setSearchData(response.body()?.curation)
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    @Override
    override fun onFailure(call: Call<SearchMainModel>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
    }
}
