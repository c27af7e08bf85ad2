package app.ui.timetable

import android.view.View
import com.google.android.exoplayer2.video.VideoListener
import com.selrelix.zenneto.ui.menu.timetable.MenuTimeTableFragment

/** The timetable's header clip takes the still image's place once its first frame is drawn. */
class BgVideoListener(private val fragment: MenuTimeTableFragment) : VideoListener {
    override fun onRenderedFirstFrame() {
        fragment.binding?.apply {
            pvMenuScheduleTopBg?.visibility = View.VISIBLE
            ivMenuScheduleTopBg?.visibility = View.GONE
        }
    }
}
