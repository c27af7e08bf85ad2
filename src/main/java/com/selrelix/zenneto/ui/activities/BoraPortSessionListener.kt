package com.selrelix.zenneto.ui.activities

import android.os.Build
import android.os.Bundle
import app.callbacks.BoraPortRunnable
import app.playback.SessionEventListener
import app.radio.data.BroadcastStateStore

/**
 * The portrait video screen's answer to the playback service, as BoraSessionListener is the
 * landscape one's: a stop shows the stopped state, a channel change or an MP3 ends the video
 * (in picture-in-picture a moment later, through BoraPortRunnable), a play request toggles it.
 * Nothing happens once the screen is finishing.
 */
class BoraPortSessionListener(private val activity: BoraPortAct) : SessionEventListener {
    override fun onSessionEvent(event: String?, extras: Bundle?) {
        if (event == null || activity.isFinishing) return
        when (event) {
            "SESSION_EVENT_STOP" -> {
                activity.exoPlayer?.stop()
                activity.onPlaybackStopped()
            }
            "SESSION_EVENT_UPDATE_CHANNEL", "ACTION_LISTENING_MP3" -> {
                activity.exoPlayer?.stop()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode) {
                    activity.handler.postDelayed(BoraPortRunnable(activity, 1), 2000L)
                    return
                }
                activity.onPlaybackStopped()
                BroadcastStateStore.getInstance().updateShowingBora(false)
                activity.isClosing = true
                activity.finish()
            }
            "SESSION_EVENT_PLAY_VIDEO" -> activity.togglePlayback()
        }
    }
}
