/*
 * Opens a liked podcast's detail screen on tap, first sending a tracking event through the
 * application's view model when the activity and its application are available.
 */
package app.menu.recentplay

import app.download.list.OnLikeItemClickListener
import androidx.fragment.app.FragmentActivity
import com.selrelix.zenneto.ZennetoApplication
import db.LikeDB
import app.podcast2.runPodCastDetailFragment

class LikeItemClickListener(private val activity: FragmentActivity?, private val fragment: LikeFragment): OnLikeItemClickListener {
    override fun onItemClick(item: LikeDB) {
        activity?.application?.let {
            val application = it as ZennetoApplication
            application.appViewModel?.sendRaasAT(application.applicationContext, "A7", "", "9", "41", "")
        }

        // Navigation still happens when the event is skipped; requireActivity throws if the
        // fragment is detached.
        fragment.requireActivity().runPodCastDetailFragment(item.vod_id, item.section, "9")
    }

}
