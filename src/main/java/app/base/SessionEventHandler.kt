/*
 * Reacts to media session events by driving the host activity's mini player, broadcast info and
 * playing state. onSessionEvent logs each event and any error reason, then switches on the event
 * name: the start and play events refresh the broadcast info and playing state, the stop and error
 * events adjust the mini player, and the finish event closes the app. When the host is MainAct
 * with OnairFragment in front and a home index below 4, the mini player stays hidden on play and
 * is hidden on stop.
 */
package app.base

import android.os.Bundle

import logging.Logger
import app.playback.SessionEventListener
import app.podcast2.forceFinishApp
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * Forwards media session events to the host activity's mini player.
 */
class SessionEventHandler(private val host: BaseActivity) : SessionEventListener {

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        Logger.debug(
            "     >> [%s] onSessionEvent event: %s, extras: %s <<",
            BaseActivity::class.java.simpleName,
            event,
            extras
        )

        // The reason is logged only when the extras carry that key; otherwise a blank value is
        // logged.
        Logger.info("     ++ reason: %s", if (extras != null && extras.containsKey("EXTRA_SESSION_ERROR_REASON")) extras.getString(
            "EXTRA_SESSION_ERROR_REASON") else "")

        // A null or unknown event matches no branch and does nothing, and the channel-update event
        // is matched but also does nothing.
        when (event) {
            "SESSION_EVENT_STARTING_MP3" -> {
                host.updateBroadcastInfo()
                host.onPlaying()
                host.showMiniPlayer()
            }

            "SESSION_EVENT_PLAYING" -> {
                // The labelled run lets the on-air check skip only the showMiniPlayer step, while
                // the broadcast info and playing state below still update. Example: with
                // OnairFragment in front and homeCurrentIndex 2, showMiniPlayer is skipped.
                run {

                    // The on-air fragment on one of its first home pages keeps the mini player hidden
                    if( host is MainAct){
                        if( host.getForegroundFragment() is OnairFragment && BroadcastStateStore.instance.homeCurrentIndex  < 4 ){
                         return@run
                        }
                    }

                    if (host is MainAct) {
                        val fragment = host.getForegroundFragment()
                        Logger.debug("### foregroundFragment:" + fragment?.javaClass?.simpleName)
                    }

                    host.showMiniPlayer()
                }

                host.updateBroadcastInfo()
                host.onPlaying()
            }

            "SESSION_EVENT_STOP" -> {

                // Hide the mini player while the on-air fragment shows one of its first home pages
                if( host is MainAct){
                    // Returning here also skips the foreground-fragment debug log that follows.
                    if( host.getForegroundFragment() is OnairFragment && BroadcastStateStore.instance.homeCurrentIndex  < 4 ){
                        host.hideMiniPlayer()
                        return
                    }
                }

                if (host is MainAct) {
                    val fragment = host.getForegroundFragment()
                    Logger.debug("### foregroundFragment:" + fragment?.javaClass?.simpleName)
                }
            }

            "SESSION_EVENT_ERROR" -> {
                // Only the play-state flag is reset, and nothing happens when there is no mini
                // player.
                if( host.miniPlayer != null){
                    host.miniPlayer!!.setPlayState(false)
                }
            }

            "SESSION_EVENT_UPDATE_CHANNEL" -> {
            }
            "SESSION_EVENT_FINISH_APP" -> {
                forceFinishApp(host)
            }
        }
    }

}
