/*
 * Reacts to LiveData emissions on the podcast detail screen, and the integer kind picks one of
 * four flows: a review score dialog, a subscription status fetch, a subscription toggle or a like
 * toggle. The review and toggle flows start the login activity when the user is not logged in.
 * Subscription and like requests go out as enqueued network calls, and their callbacks receive the
 * fragment. In the toggle and like flows, every exit that skips the request calls resetPending on
 * the matching view model LiveData.
 */
package app.podcast.detail2

import androidx.lifecycle.Observer
import app.dialog.ReviewFragment
import logging.Logger
import app.network.SubscriptionApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.getJwtToken
import app.podcast2.isLogin
import app.podcast2.runLoginActivity
import com.selrelix.zenneto.models.podcast.PodCastItemModel

class PodCastObserver(private val fragment: PodCastDetailFragment, private val kind: Int): Observer<Any?> {
	override fun onChanged(t: Any?) {
		when (kind) {
			0 -> {
				// The Int score is handed unchanged to both the review dialog and its listener.
				val value = t as Int
				val login = isLogin()
				if (!login) {
					fragment.runLoginActivity(50)
					val activity = fragment.activity
					if (activity != null) {
						val vm = activity.application.getAppViewModel()
						if (vm != null) {
							vm.sendRaasAT(activity.applicationContext, "D7", "", "3_1",
								"", fragment.binding?.info?.vodId ?: "")
						}
					}
					return
				}

				val bind = fragment.binding
				val info = bind?.info
				val vodId = info?.vodId
				if (vodId != null) {
					val title = info.title
					if (title != null) {
						val dialog = ReviewFragment.newInstance(title, value)
						val listener = ReplyScoreDialogListener(fragment, vodId, dialog, info, value)
						dialog.popupClickListener = listener
						// Any exception from show, such as one raised after the fragment's state
						// is saved, is logged instead of thrown.
						try {
							dialog.show(fragment.childFragmentManager, null)
						} catch (e: java.lang.Exception) {
							Logger.error(e)
						}
					}
				}
				return
			}

			1 -> {
				// Only the Boolean type is checked, and the emitted value does not change the
				// request.
				t as Boolean
				val bind = fragment.binding
				val info = bind?.info
				val vodId = info?.vodId
				if (vodId != null) {
					// requireActivity throws if the fragment is not attached to an activity.
					val ctx = fragment.requireActivity().applicationContext
					val token = ctx.getJwtToken()
					if (token != null) {
						val api = SubscriptionApiFactory.createSubscriptionApi()
						val callback = PodCastSubscriptionCallback(fragment)
						api.getSubscription(token, vodId).enqueue(callback)
					}
				}
				return
			}
			2 -> {
				val item = t as PodCastItemModel

				// 로그 기록
				Logger.info("podcast_detail_appbar_subscription")

				// Fragment 생명주기 체크
				if (!fragment.isAdded) {
					Logger.warning(">>> podcastSubscriptionObserver: Fragment not attached")
					fragment.viewModel.podcastSubscriptionData.resetPending()
					return
				}

				// 로그인 체크
				if (!isLogin()) {
					fragment.runLoginActivity(48)
					fragment.viewModel.podcastSubscriptionData.resetPending()
					return
				}

				val vodId = item.vodId
				if (vodId == null) {
					fragment.viewModel.podcastSubscriptionData.resetPending()
					return
				}

				// The isAdded check above is what this !! relies on.
				val ctx = fragment.activity!!.applicationContext
				val token = ctx.getJwtToken()
				if (token != null) {
					val api = SubscriptionApiFactory.createSubscriptionApi()
					val callback = SubscriptionToggleCallback(
						fragment, vodId, item, api, token
					)
					api.getSubscription(token, vodId).enqueue(callback)
				} else {
					// A missing JWT token also clears the pending flag, so that every exit without
					// a request resets it.
					fragment.viewModel.podcastSubscriptionData.resetPending()
				}
				return
			}
			else -> {
				val likeCountData = t as PodCastItemModel

				// Fragment 생명주기 체크
				if (!fragment.isAdded) {
					Logger.warning(">>> podcastLikeObserver: Fragment not attached")
					fragment.viewModel.podcastLikeClickData.resetPending()
					return
				}

				val bind = fragment.binding
				if (bind == null) {
					// This exit clears the pending like flag, like the other exits in this
					// branch.
					fragment.viewModel.podcastLikeClickData.resetPending()
					return
				}

				val vodId = likeCountData.vodId
				if (vodId == null) {
					fragment.viewModel.podcastLikeClickData.resetPending()
					return
				}

				val activity = fragment.activity
				if (activity == null) {
					fragment.viewModel.podcastLikeClickData.resetPending()
					return
				}

				// Once all the guards pass, the LikeCountFunction passed here sends the count
				// request with the checked binding and vodId when it is invoked with the liked
				// state.
				fragment.viewModel.like(
					activity,
					likeCountData,
					fragment.pendingState,
					true,
					LikeCountFunction(fragment, activity, likeCountData, bind, vodId)
				)
				return
			}
		}
	}
}
