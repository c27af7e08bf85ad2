/*
 * Handles a back press on the clip player. It sends an "A2" analytics event for the current clip
 * page, then a page view for "1_3" that carries the page being left. Next it records "1_3" as the
 * current page and finishes the fragment. The callback is enabled from construction.
 */
package app.podcast.detail2

import androidx.activity.OnBackPressedCallback
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import analytics.raas.RaasLogger

internal class ClipPlayerBackCallback(
    private val clipPlayerFragment: PodcastVideoClipFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val fragment = clipPlayerFragment

        val activity = fragment.activity
        if (activity != null) {
            val viewModel = getAppViewModel(activity.application)
            if (viewModel != null) {
                val currentPage = fragment.getClipPlayerPage(activity.applicationContext)
                val appContext = activity.applicationContext
                val buttonCode = ""

                viewModel.sendRaasAT(appContext, "A2", buttonCode, currentPage, "0", "")
            }
        }

        val broadcastStateStore = BroadcastStateStore.getInstance()
        // This is read before currentPage is overwritten below, so sendPV receives the previous
        // page rather than "1_3".
        val stateStore = broadcastStateStore.currentPage
        var context = fragment.getContext()
        if (context != null) {
            val eventname = RaasLogger.getInstance()
            eventname.sendPV(context, "1_3", stateStore)
        }
        BroadcastStateStore.getInstance().currentPage = "1_3"

        fragment.finish()
    }
}
