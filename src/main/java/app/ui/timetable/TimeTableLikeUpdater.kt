package app.ui.timetable

import android.graphics.drawable.Drawable
import com.selrelix.zenneto.ui.menu.timetable.TimeTableAdapter
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment

/**
 * Puts a timetable row's alarm bell and like icons in place once the like state is known, and
 * hands their taps to the row's click listener (4: alarm, any other: like); kind 0 is the row's
 * first bind (the only kind the adapter posts).
 */
class TimeTableLikeUpdater(
    private val kind: Int,
    private val holder: TimeTableAdapter.TimeTableViewHolder,
    private val notificationDrawable: Drawable?,
    private val likeDrawable: Drawable?,
    private val item: TimeTableSubFragment.ExpandableTimeTableItem?
) : Runnable {
    override fun run() {
        holder.binding.tvTimeTableItemAlarm.setCompoundDrawablesWithIntrinsicBounds(notificationDrawable, null, null, null)
        holder.binding.tvTimeTableItemLike.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null)
        holder.binding.tvTimeTableItemAlarm.setOnClickListener(TimeTableItemClickListener(holder, item, 4))
        holder.binding.tvTimeTableItemLike.setOnClickListener(TimeTableItemClickListener(holder, item, 5))
    }
}
