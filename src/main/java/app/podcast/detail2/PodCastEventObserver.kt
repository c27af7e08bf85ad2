/*
 * Observer used by ProgramDetailFragment, with the type set at construction picking how each value
 * is handled. Type 0 likes a podcast, type 1 updates the mini player with an episode, and type 2
 * toggles episode notification from the top bell. Any other type runs the fragment's subscription
 * handler in its lifecycle scope. Values are read with safe casts.
 */
package app.podcast.detail2

import logging.Logger

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import app.network.NotifyApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.getJwtToken
import app.podcast2.isLogin
import app.podcast2.runLoginActivity
import app.radio.data.BroadcastStateStore

import kotlinx.coroutines.launch

class PodCastEventObserver constructor(private val fragment : ProgramDetailFragment
                                        ,private val type : Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type){
            // A value that is not a PodCastItemModel, or one without a vodId, ends in the run
            // branch that resets podcastLikeClickData.
            0 -> {
                (t as? PodCastItemModel)?.let { model ->
                    model.vodId?.let { vodId ->
                        fragment.viewModel.like(
                            fragment.requireActivity(),
                            model,
                            fragment.likeState,
                            true,
                            fragment.LikeResultCallback(0)
                        )
                    }
                } ?: run {
                    fragment.viewModel.podcastLikeClickData.resetPending()
                }
            }
            // The cast uses let rather than ?.let, so a value that is not an episode reaches
            // update as null.
            1 -> {
                (t as? PodCastEpisodeItemModel).let { us ->
                    fragment.findMiniPlayerFragment()?.let { mp ->
                        mp.update(us)
                    }
                }
            }
            2 -> {
                (t as? String)?.let {vodId ->
                    fragment.activity?.let {activity ->
                        if (isLogin()){
                            // Without a token nothing is sent and the trigger stays pending.
                            getJwtToken(fragment.requireActivity())?.let {jwt ->
                                fragment.binding?.programDetailTopBell?.let {iv ->
                                    iv.let{ bell ->
                                        val callback = NotifyCallback(bell,fragment)
                                        // The bell's tag holds its state: "notified" sends
                                        // deleteNotify and anything else sends setNotify, and
                                        // NotifyCallback receives the bell.
                                        if(bell.tag == "notified"){
                                            NotifyApiFactory.createNotifyApi().deleteNotify(jwt,vodId).enqueue(
                                                callback
                                            )
                                        }else{
                                            NotifyApiFactory.createNotifyApi().setNotify(jwt,vodId).enqueue(
                                                callback
                                            )
                                        }
                                    }
                                }
                            }
                        }else{
                            // A logged-out user gets runLoginActivity(51), a D7 RaaS event
                            // carrying the vodId, and a reset of the push-register trigger.
                            fragment.runLoginActivity(51)

                            getAppViewModel(activity.application)?.sendRaasAT(activity.applicationContext, "D7", "", BroadcastStateStore.getInstance().currentPage, "", vodId)
                            fragment.viewModel.podcastPushRegisterData.resetPending()
                        }

                    }
                }
            }
            else -> {
                Logger.info("podcastSubscriptionObserver useSubscription")
                // The cast and handlePodcastSubscription run inside a coroutine in the fragment's
                // lifecycleScope, which is cancelled with that lifecycle.
                fragment.lifecycleScope.launch {
                    (t as? PodCastItemModel)?.let { fragment.handlePodcastSubscription(it) }
                }

            }
        }
    }
}
