/*
 * Sends a like or unlike count request for one episode when a Boolean liked state arrives, and
 * hands the response to a PodCastLikeCallback built from the same fragment, activity, item and
 * binding.
 */
package app.podcast.detail2

import androidx.fragment.app.FragmentActivity
import app.network.PodCastApiFactory
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import app.databinding.PodCastDetailBinding

class LikeCountFunction(private val fragment: PodCastDetailFragment, private val activity: FragmentActivity, private val likeCountData: PodCastItemModel, private val bind: PodCastDetailBinding, private val vodId: String): Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		val liked = p1 as Boolean
		val callback = PodCastLikeCallback(fragment, activity,
			likeCountData, bind)
		val api = PodCastApiFactory.createPodCastSimpleApi()
		// An already liked state sends "down" and a not liked state sends "up"; a non-Boolean
		// argument throws ClassCastException at the cast above.
		api.getPodCastCount("like", vodId, if (liked) "down" else "up").enqueue(callback)
	}
}
