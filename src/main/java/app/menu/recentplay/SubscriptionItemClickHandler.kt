/*
 * Handles taps on subscription list items, but only for items that have both a VOD id and a
 * section. For those items it calls sendRaasAT on the application's view model when the fragment
 * has an activity, then opens the podcast detail screen for the item.
 */
package app.menu.recentplay

import app.download.list.OnSubscriptionItemClickListener
import app.podcast2.runPodCastDetailFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem

class SubscriptionItemClickHandler(val fragment: SubscriptionListFragment):OnSubscriptionItemClickListener {

    override fun onItemClick(item:ProgramsItem) {
        // Items without a VOD id or section cannot be opened
        if (item.vodId != null && item.section != null) {
            fragment.activity?.let { activity ->
                (activity.application as ZennetoApplication).appViewModel?.sendRaasAT(
                    activity.applicationContext,
                    "A7",
                    "",
                    "9",
                    "41",
                    ""
                )
            }
            // requireActivity throws if the fragment is detached, unlike the activity?.let guard
            // above.
            fragment.requireActivity().runPodCastDetailFragment(item.vodId.toString(),
                item.section.toString(),
                "9"
            )
        }
    }
}
