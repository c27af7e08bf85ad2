/*
 * Handles the result of a subscription request for a podcast detail screen. A successful response
 * is stored in the application's view model, drives the look of the subscription button, icon and
 * label in the fragment's binding, and updates the fragment's subscriptionState. The fragment's
 * view model is then told about the new state, but only while the host activity is still alive.
 * Non-successful HTTP responses are routed into onFailure, which only logs the error and the
 * request URL.
 */
package app.podcast.detail2

import android.graphics.PorterDuff

import logging.Logger
import app.podcast2.appViewModel
import app.podcast2.isSubscribing
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodCastSubscriptionCallback(val fragment: PodCastDetailFragment) : Callback<SubscriptionResponse> {
  override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
    if (response.isSuccessful) {
      Logger.debug("### requestUrl:${response.raw()?.request?.url}")
      // The same boolean drives every visual change below and the state pushed to
      // subscriptionState, so they stay consistent for one response.
      val isSubscribing = response.body().isSubscribing()
      fragment.run {
        activity?.run {
          application.appViewModel?.setSubscriptionResponse(response.body())
        }
        binding?.run {
          podcastDetailAppbarSubscription.let {
            it.isSelected = isSubscribing
            // The filled drawable marks the subscribed state and the outlined one the unsubscribed
            // state.
            it.setBackgroundResource(if (isSubscribing) R.drawable.border_filed_40_5fb4bd else R.drawable.border_40_sea_green)
          }
          podcastDetailAppbarSubscriptionIcon.run {
            // SRC_IN tints the icon white when subscribed; PorterDuff DST keeps the destination
            // pixels, so the unsubscribed icon is drawn without a tint.
            this.setColorFilter(
              resources.getColor(
                if (isSubscribing) R.color.white else R.color.c_999696
              ),
              if (isSubscribing) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.DST
            )
          }
          podcastDetailAppbarSubscriptionLabel.run {
            this.setText(if (isSubscribing) R.string.text_subscribing else R.string.text_subscription)
          }
        }

        // This is set before the activity check, so the state changes even when the activity is
        // finishing or destroyed and the view-model call is skipped.
        subscriptionState.value = isSubscribing
        if (activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) {
          return
        }

        viewModel.subscribing(
          requireActivity(),
          binding?.info, subscriptionState
        )
      }
    } else {
      // retrofitFailException turns the unsuccessful response into a Throwable, so errors and
      // failed calls share one logging path.
      onFailure(call, response.retrofitFailException())
    }
  }

  override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
    Logger.error(t)
    Logger.debug("### fail requestUrl:${call.request()?.url}")
  }

}
