/*
 * Passes an on-air info update to the owner that kind names. Kind 0 casts owner to the mini player
 * fragment, reads the FM channel from the BroadcastStateStore singleton, fetches that channel's
 * info through the application's view model and shows it. Every other kind asks a BaseActivity
 * owner to refresh itself. Owner must match its kind, or the cast throws ClassCastException.
 */
package app.podcast.detail2

import app.base.BaseActivity
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.HomeModel
import com.selrelix.zenneto.models.home.IBroadcastInfoReceivedListener
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment

/**
 * On-air info listener registered with BroadcastStateStore. Kind 0: the podcast mini player
 * fragment; kind 1: BaseActivity.
 */
class BroadcastInfoListenerImpl(private val owner: Any, private val kind: Int) : IBroadcastInfoReceivedListener {

    override fun onOnairInfoReceived(homeModel: HomeModel?) {
        when (kind) {
            0 -> {
                val fragment = owner as PodCastMiniPlayerFragment
                val store = BroadcastStateStore.getInstance()
                // A playing podcast keeps its episode on the mini player.
                if ("GPOD" != store.fmChannel) {
                    // Each step is a safe call. A detached fragment, an application of another
                    // type, or a null view model or info ends the update without showing anything.
                    val application = fragment.activity?.application as? ZennetoApplication
                    application?.appViewModel?.getOnairInfo(store.fmChannel)?.let { info ->
                        fragment.binding?.miniPlayer?.setOnairInfo(info)
                    }
                }
            }
            else -> (owner as BaseActivity).updateBroadcastInfo()
        }
    }
}
