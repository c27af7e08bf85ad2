/*
 * Receives the fetched push settings for MenuSettingFragment. On success with a body, it stores
 * the response in mPushInfo and calls onResponsePushInfo before initView. A success with no body
 * skips storing but still calls initView. An HTTP error unchecks the subscription, live and event
 * toggles and then runs onFailure, which also calls initView, so the view is initialized on every
 * path.
 */
package app.menu.callbacks

import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import com.selrelix.zenneto.ui.menu.pushmodel.PushInfoResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushInfoCallback(val fragment: MenuSettingFragment) : Callback<PushInfoResponse> {
    override fun onFailure(call: Call<PushInfoResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.info("getPushInfo Error")
        fragment.initView()
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
    }

    override fun onResponse(
        call: Call<PushInfoResponse>,
        response: Response<PushInfoResponse>
    ) {
        when (response.isSuccessful) {
            true -> {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:$requestUrl")
                if (response.body() != null) {
                    fragment.mPushInfo = response.body()
                    fragment.onResponsePushInfo()
                }
                fragment.initView()
            }
            false -> {
                fragment.binding?.layoutMenuSettingSubscription?.swMenuSetting?.toggle?.isChecked = false
                fragment.binding?.layoutMenuSettingLive?.swMenuSetting?.toggle?.isChecked = false
                fragment.binding?.layoutMenuSettingEvent?.swMenuSetting?.toggle?.isChecked = false
                // retrofitFailException supplies the Throwable that onFailure needs, so error
                // responses share the network-failure path.
                onFailure(call, response.retrofitFailException())
            }
        }
    }
}
