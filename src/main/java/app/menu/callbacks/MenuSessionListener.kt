/*
 * Reacts to playback session events for the menu home fragment. Every event is logged, along with
 * any error reason from the bundle. A playing event shows MainAct's mini player, while stop or
 * error events only log when the helper's pending command is a channel update or an on-air play.
 */
package app.menu.callbacks

import android.os.Bundle
import logging.Logger
import app.playback.SessionEventListener
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.menu.MenuHomeFragment

class MenuSessionListener(private val fragment: MenuHomeFragment) : SessionEventListener  {

    override fun onSessionEvent(event: String?, reason: Bundle?) {
        Logger.debug(">>> onSessionEvent event:$event")
        Logger.info("     ++ reason: %s", if (reason == null) "" else reason.getString("EXTRA_SESSION_ERROR_REASON"))
        if (event == null) {
            return
        }

        when (event) {
            "SESSION_EVENT_STOP", "SESSION_EVENT_ERROR" -> {
                // The activity is checked first because requireActivity() throws once the fragment
                // is detached.
                if (fragment.activity != null) {
                    val radioApplication = fragment.requireActivity().application as ZennetoApplication
                    // A missing helper or command becomes an empty string, which matches neither
                    // command below.
                    val command: String = radioApplication.audioBrowserHelper?.command ?: ""
                    if (command == "COMMAND_UPDATE_CHANNEL" || command == "COMMAND_PLAY_ONAIR") {
                        Logger.debug("### pause")
                    }
                }
            }
            "SESSION_EVENT_PLAYING" -> if (fragment.activity != null) {
                (fragment.requireActivity() as MainAct).showMiniPlayer()
            }
            "SESSION_EVENT_UPDATE_CHANNEL" -> { }
            "SESSION_EVENT_RESPONSE_INIT_DATA" -> { }
            "SESSION_EVENT_STARTING_MP3" -> { }
            "SESSION_EVENT_FINISH_APP" -> { }
            else -> { }
        }
    }

}
