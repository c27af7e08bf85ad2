/*
 * Enabled back-press handler for InstagramPostFragment that sends two analytics events tagged
 * "1_4", records "1_4" as the current page, then closes the fragment through finish.
 */
package app.podcast.detail2

import analytics.raas.RaasLogger
import androidx.activity.OnBackPressedCallback
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore

class PodCastDetailBackCallback(
    private val fragment: InstagramPostFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The section id is read before it is overwritten below, so the page-view event carries
        // the previous page.
        val sectionId = BroadcastStateStore.getInstance().currentPage
        fragment.context?.let { context ->
            RaasLogger.getInstance().sendPV(context, "1_4", sectionId)
        }
        fragment.activity?.let { activity ->
            activity.application.getAppViewModel()?.sendRaasAT(
                activity.applicationContext,
                "B3",
                "",
                "1_4",
                "0",
                ""
            )
        }
        BroadcastStateStore.getInstance().currentPage = "1_4"
        fragment.finish()
    }
}
