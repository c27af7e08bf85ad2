package unnamed

import app.recentplay.RecentPlayDb
import kr.co.raltalin.library.player.rev2.ZennetoService
import logging.Logger

/**
 * Receives the recent-play entry of the episode that the service is starting. Kind 2 resumes it:
 * playback seeks to the position the entry keeps.
 */
class RecentPlayCallback(
    private val kind: Int,
    private val episodeId: String,
    private val service: ZennetoService
) : (RecentPlayDb?) -> Unit {

    override fun invoke(recentPlay: RecentPlayDb?) {
        when (kind) {
            2 -> {
                val position = recentPlay?.position?.toLongOrNull() ?: return
                Logger.info("### seekToPodCastLastPosition - episodeId: $episodeId, position: $position")
                if (position > 0) service.getSessionCallback().onSeekTo(position)
            }
        }
    }
}
