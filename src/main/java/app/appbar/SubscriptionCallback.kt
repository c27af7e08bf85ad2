/*
 * Retrofit callback that fills the podcast subscription section. A successful response with
 * programs sets the list, stores a copy in the app view model and shows the see-all entry. A
 * successful body whose program list is empty shows the placeholder with false. An unsuccessful
 * response is turned into an exception and routed through onFailure, which logs it and shows the
 * placeholder with true.
 */
package app.appbar

import android.view.View
import androidx.fragment.app.FragmentActivity
import logging.Logger
import app.podcast2.getAppViewModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.home.SubscriptionPodCast
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SubscriptionCallback(
    private val subscriptionPodCast: SubscriptionPodCast,
    private val activity: FragmentActivity
) : Callback<SubscriptionResponse> {

    override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
        Logger.error(t)
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:${requestUrl}")
        subscriptionPodCast.showPlaceholder(true)
    }

    override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
        if (response.isSuccessful) {
            // ### 요청 url 체크하려고해서 넣은 디버깅 로그
            val requestUrl = response?.raw()?.request?.url
            Logger.debug("### requestUrl:${requestUrl}")
            // isNullOrEmpty treats a null body, a null subscription and null programs alike, so
            // this branch runs only when there is at least one program.
            if(response.body()?.subscription?.programs.isNullOrEmpty().not()){
                subscriptionPodCast.setSubscriptionList(response.body()?.subscription?.programs)
                //VIEWMODEL
                // Led by the blank head that My page's subscription adapter takes as its header row.
                activity.application?.getAppViewModel()?.setSubscriptionPrograms(ArrayList<ProgramsItem>().apply {
                    add(ProgramsItem("", "", "", "", "", "", "", "", "", "", "", ""))
                    response.body()?.subscription?.programs?.let { addAll(it) }
                })
                subscriptionPodCast.binding?.mainPodcastSubscriptionAll?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(SubscriptionClickListener(null, 0, subscriptionPodCast.fragment))
                }
            } else if (response.body()?.subscription != null) {
                subscriptionPodCast.showPlaceholder(false)
            }
        } else {
            onFailure(call, response.retrofitFailException())
        }
    }
}
