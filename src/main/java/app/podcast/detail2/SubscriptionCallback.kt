/*
 * Handles the subscription status response for the program detail screen. It updates the
 * fragment's subscription state and then hands the podcast to the view model's subscribing step.
 * Failures, including non-2xx statuses, are only logged.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.isSubscribing
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionCallback(
    private val owner: ProgramDetailFragment,
    private val podcast: PodCastItemModel?,
) : Callback<SubscriptionResponse> {

    override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            val isSubscribing = response.body().isSubscribing()

            // The button update is pushed only when the user is subscribed. subscriptionState is
            // set in both cases.
            if (isSubscribing) {
                owner.viewModel.podcastSubscriptionButtonUpdateData.value = isSubscribing
            }
            owner.subscriptionState.value = isSubscribing

            // requireActivity would throw after the fragment is detached, so the view model step
            // is skipped then.
            if (owner.activity != null) {
                val activity = owner.requireActivity()
                // This runs after subscriptionState is set, so the view model gets the state that
                // has just been updated.
                owner.viewModel.subscribing(activity, podcast, owner.subscriptionState)
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }
}
