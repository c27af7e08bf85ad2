package app.ui.events

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.databinding.PodcastRecommendationBinding
import app.databinding.PodcastVideoClipBinding
import app.network.PodCastApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.isPodCast
import app.podcast2.runPodCastDetailFragment
import app.ui.click.ClickHandler
import app.video.ads.VideoAdsRenderingOptions
import ads.outstream.ui.CompanionAdView
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.menu.profile.ProfileBGColorAdapter
import com.selrelix.zenneto.ui.menu.profile.ProfileBorderColorAdapter
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.firebase.ui.auth.AuthUI.IdpConfig
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.h1_2
import com.naver.gfpsdk.internal.mediation.nda.e1_2
import com.naver.gfpsdk.internal.mediation.nda.f1_2
import com.naver.gfpsdk.internal.mediation.nda.n0_2
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.c_2
import kotlin.jvm.internal.Ref
import clips.VideoClipDetailCallback
import signin.IdpSignInController
import v4.MessageBar
import res.UiStrings

/**
 * The meaning and runtime type of first, second and third depend entirely on mode. A wrong
 * combination fails with a ClassCastException at click time, not at construction.
 */
class ClickListener(
    private val first: Any?,
    private val mode: Int,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // Modes 0 and 1 expect a String array and a Ref.IntRef index. The index is read at
            // click time, so a later change to the captured ref selects a different element.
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
            2 -> {
                e1_2.a(first as f1_2, second as Context, third as String, view)
            }
            3 -> {
                n0_2.e.a(
                    first as n0_2,
                    second as List<String>,
                    third as h1_2.d_2,
                    view
                )
            }
            4 -> {
                c_2.a(first as ClickHandler, second as c_2, third as ResolvedAdChoices, view)
            }
            5 -> {
                val item = first as ClipsItem
                val detailApiUrl = item.detailApiUrl
                // Without a detail URL the click does nothing, and no request is made.
                if (detailApiUrl != null) {
                    PodCastApiFactory.createZennetoPodCastApi().getPodCastVideoClipVodAllApi(detailApiUrl).enqueue(VideoClipDetailCallback(second as PodcastVideoClipBinding, item, third as String, item))
                }
            }
            6 -> {
                val activity = first as AuthMethodPickerActivity
                val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val netInfo = cm?.activeNetworkInfo
                // Uses the deprecated activeNetworkInfo. A null ConnectivityManager counts as
                // offline, so the offline message is shown instead of starting sign-in.
                val isOnline = netInfo != null && netInfo.isConnectedOrConnecting

                if (isOnline) {
                    (second as IdpSignInController).startSignIn(activity.auth, activity, (third as IdpConfig).providerId)
                } else {
                    // -1 is passed as the duration argument.
                    MessageBar.make(activity.findViewById(android.R.id.content), activity.getString(UiStrings.fui_no_internet), -1).show()
                }
            }
            7 -> {
                val activity = (first as PodcastRecommendationBinding).root.context as? FragmentActivity
                // If the binding's context is not a FragmentActivity, neither tracking, navigation
                // nor the analytics event happens.
                if (activity != null) {
                    sendPodcastRecommendationTracking(first, second as Fragment?)
                    activity.runPodCastDetailFragment(
                        (third as PodCastItemModel?)?.vodId,
                        (third as PodCastItemModel?)?.section ?: (third as PodCastItemModel?)?.pgm_sct,
                        if ((third as PodCastItemModel?).isPodCast()) RAAS_POSTFALL else RAAS_VOD,
                        PV_ID
                    )

                    getAppViewModel(activity.application)?.sendFAEvent(
                        "podcast_main",
                        "podcast_main",
                        "click_weekly_episode"
                    )
                }
            }
            else -> {
                // Every mode outside 0 to 7 is treated as a companion-ad click-through.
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
        // A null parent fragment or detached activity skips tracking without error. The binding
        // parameter is not used.
        parentFragment?.activity?.apply {
            getAppViewModel(application)?.sendRaasAT(
                applicationContext,
                "A7",
                "",
                PV_ID,
                AT_ID_3,
                ""
            )
        }
    }

    companion object {
        private const val PV_ID = "3"
        private const val RAAS_POSTFALL = -1
        private const val RAAS_VOD = 1
        private const val AT_ID_3 = "1"
    }
}
