package app.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PlaybackActionReceiver(val host: PipPlayerActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Ignores broadcasts for other actions; a missing type extra defaults to 0.
        if (host.pipControlAction != intent.action) {
            return
        }

        // The play and pause types both call togglePlayback, which toggles, and any other type
        // does nothing.
        if (intent.getIntExtra(host.pipControlTypeKey, 0) == host.pipControlPlay) {
            host.togglePlayback()
        } else if (intent.getIntExtra(host.pipControlTypeKey, 0) == host.pipControlPause) {
            host.togglePlayback()
        }
    }
}
