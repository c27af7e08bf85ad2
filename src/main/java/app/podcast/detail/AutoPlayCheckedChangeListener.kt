package app.podcast.detail

import android.widget.CompoundButton
import app.playlist.Prefs
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel

/**
 * The clip list's autoplay box: the player follows it at once, and the choice is kept where the
 * player reads it when it is set up again.
 */
class AutoPlayCheckedChangeListener(private val player: ClipPlayerViewModel.ClipPlayer) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        player.isAutoPlay = isChecked
        Prefs.putBoolean("podcast_video_clip_auto_play", isChecked, buttonView.context)
    }
}
