/*
 * Runs one action on the episode list fragment, chosen by caseId, and returns that action's
 * result. Case 0 builds a MusicPlayerViewModelFactory tied to the shared service connection for
 * ZennetoService. Cases 2 and 6 both refetch the podcast detail. Any id not listed ends the
 * screen, as case 3 does.
 */
package app.podcast.detail2

import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.MusicServiceConnection
import android.content.ComponentName
import kr.co.raltalin.library.player.rev2.ZennetoService

class EpisodeListAction(private val host: EpisodeListFragment, private val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val application = host.requireActivity().application

                MusicPlayerViewModel.MusicPlayerViewModelFactory(application,
                        MusicServiceConnection.getInstance(application.applicationContext,
                                ComponentName(application.applicationContext, ZennetoService::class.java)))
            }

            1 -> host.downloadEpisode()
            2 -> host.fetchPodCastDetail(null)
            3 -> host.finish()
            4 -> host.subscribeEvent.resetPending()
            5 -> host.isAdded
            6 -> host.fetchPodCastDetail(null)
            else -> host.finish()
        }

    }
}
