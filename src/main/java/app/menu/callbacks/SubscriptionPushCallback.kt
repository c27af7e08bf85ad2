/*
 * Receives the result of saving push settings. The constructor holds the subscription, live and
 * event values that were sent, and a failure only logs them without touching the toggles. On
 * success the body is stored in mPushInfo and onResponsePushInfo refreshes the fragment.
 */
package app.menu.callbacks

import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import com.selrelix.zenneto.ui.menu.pushmodel.PushInfoResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionPushCallback(val fragment: MenuSettingFragment, val subscription: String, val live: String, val event: String) : Callback<PushInfoResponse> {
    override fun onFailure(call: Call<PushInfoResponse>, t: Throwable) {
        Logger.info("onFailure subscription : $subscription , live : $live , event : $event")
        Logger.info("setPushInfo onFailure : ${t.localizedMessage}, ${t.stackTrace}")
        Logger.warning(t.localizedMessage)
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
    }

    override fun onResponse(
        call: Call<PushInfoResponse>,
        response: Response<PushInfoResponse>
    ) {
        when (response.isSuccessful) {
            true -> {
                Logger.debug("### requestUrl:${response.raw()?.request?.url}")
                // The cast has no null check, unlike PushInfoCallback, which tests the body first.
                fragment.mPushInfo = response.body() as PushInfoResponse
                Logger.info("Setting response.isSuccessful sub : ${fragment.mPushInfo!!.result?.alarm?.alarmSubscribe}, live : ${fragment.mPushInfo!!.result?.alarm?.alarmLive}, event : ${fragment.mPushInfo!!.result?.alarm?.alarmEvent}")
                fragment.onResponsePushInfo()
                // The confirm popup appears only when the request carried just the event value,
                // with subscription and live both empty strings.
                if (subscription.isEmpty() && live.isEmpty() && event.isNotEmpty()) {
                    fragment.eventPopupConfirmPopup()
                }
            }
            false -> {
                // An HTTP error becomes a Throwable and is only logged through onFailure; the UI
                // is left as it was.
                onFailure(call, response.retrofitFailException())
            }
        }
    }
}
