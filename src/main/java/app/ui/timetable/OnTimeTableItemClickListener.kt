package app.ui.timetable

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem

/** Taps on a time table row: its alert bell, its like, and the row itself (expand or collapse). */
interface OnTimeTableItemClickListener {
    fun onNoticeItemClick(item: TimeTableResponseItem, position: Int, textView: TextView)

    fun onLikeItemClick(item: TimeTableResponseItem, position: Int, textView: TextView)

    fun onParentViewClick(
        item: TimeTableResponseItem, position: Int,
        layoutParent: ConstraintLayout,
        layoutSub: LinearLayout, layoutGuest: LinearLayout
    )
}
