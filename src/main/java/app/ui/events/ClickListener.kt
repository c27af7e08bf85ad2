/*
 * Handles clicks for profile color lock popups, weekly podcast recommendations and companion ads
 * in one listener, with mode choosing the branch and how first, second and third are cast. The
 * casts happen when the click arrives, so arguments that do not match the mode throw
 * ClassCastException then.
 */
package app.ui.events

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.databinding.PodcastRecommendationBinding
import app.podcast2.getAppViewModel
import app.podcast2.isPodCast
import app.podcast2.runPodCastDetailFragment
import app.video.ads.VideoAdsRenderingOptions
import ads.outstream.ui.CompanionAdView
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.menu.profile.ProfileBGColorAdapter
import com.selrelix.zenneto.ui.menu.profile.ProfileBorderColorAdapter
import com.naver.ads.video.vast.ResolvedCompanion
import kotlin.jvm.internal.Ref

class ClickListener(
    private val first: Any?,
    private val mode: Int,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // Modes 0 and 1 read the popup string at the IntRef's current element, so the index is
            // taken at click time, not when the listener was built.
            0 -> {
                (first as ProfileBGColorAdapter.ViewHolder).showLockPopup(
                    first.itemView.context,
                    (second as Array<String>)[(third as Ref.IntRef).element],
                )
            }
            1 -> {
                (first as ProfileBorderColorAdapter.ViewHolder).showLockPopup(
                    first.itemView.context,
                    (second as Array<String>)[(third as Ref.IntRef).element],
                )
            }
            7 -> {
                // A context that is not a FragmentActivity skips the whole branch, tracking
                // included.
                val activity = (first as PodcastRecommendationBinding).root.context as? FragmentActivity
                if (activity != null) {
                    sendPodcastRecommendationTracking(first, second as Fragment?)
                    // Section falls back to pgm_sct when it is null; isPodCast selects
                    // RAAS_POSTFALL (-1), otherwise RAAS_VOD (1) is passed.
                    activity.runPodCastDetailFragment(
                        (third as PodCastItemModel?)?.vodId,
                        (third as PodCastItemModel?)?.section ?: (third as PodCastItemModel?)?.pgm_sct,
                        if ((third as PodCastItemModel?).isPodCast()) RAAS_POSTFALL else RAAS_VOD,
                        PV_ID
                    )

                    // The FA event follows the detail call and is skipped when the view model
                    // lookup returns null.
                    getAppViewModel(activity.application)?.sendFAEvent(
                        "podcast_main",
                        "podcast_main",
                        "click_weekly_episode"
                    )
                }
            }
            else -> {
                // Every mode not listed above is treated as a companion-ad click-through.
                CompanionAdView.Listeners.handleClickThrough(
                    first as VideoAdsRenderingOptions,
                    second as ResolvedCompanion,
                    third as CompanionAdView,
                    view
                )
            }
        }
    }

    /**
     * 팟캐스트 추천 클릭 Tracking
     *
     * @param binding
     * @param parentFragment
     */
    private fun sendPodcastRecommendationTracking(
        binding: PodcastRecommendationBinding,
        parentFragment: Fragment?
    ) {
        // The A7 event is sent only when the fragment is non-null, it is attached to an activity
        // and the view model lookup is non-null.
        parentFragment?.activity?.apply {
            getAppViewModel(application)?.sendRaasAT(
                applicationContext,
                "A7",
                "",
                PV_ID,
                AT_ID,
                ""
            )
        }
    }

    companion object {
        private const val PV_ID = "3"
        private const val RAAS_POSTFALL = -1
        private const val RAAS_VOD = 1
        private const val AT_ID = "1"
    }
}
