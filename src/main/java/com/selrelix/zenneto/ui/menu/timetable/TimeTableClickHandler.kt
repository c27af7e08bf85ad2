/*
 * Routes row taps from the timetable list to the owning fragment. A notice tap reports an event
 * through the app view model, then has the fragment switch the alarm off or on based on the item's
 * current flag. A like tap is forwarded as is. A tap on the row body expands that row, collapses
 * the others and reposts the fragment's LiveData so observers redraw.
 */
package com.selrelix.zenneto.ui.menu.timetable

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import app.ui.timetable.OnTimeTableItemClickListener
import app.podcast2.getAppViewModel

class TimeTableClickHandler(private val fragment: TimeTableSubFragment) : OnTimeTableItemClickListener {
    override fun onNoticeItemClick(item: TimeTableResponseItem, position: Int, textView: TextView) {

        // The arguments are evaluated only when an activity exists, so the !! on activity is not
        // reached without one. The fifth argument is "0" when the item's flag is currently "Y" and
        // "1" otherwise.
        fragment.activity?.let { getAppViewModel(it.application) }?.sendRaasAT(
            fragment.activity!!.applicationContext,
            "D1",
            "",
            "8",
            if (item.notificationFlag == "Y") "0" else "1",
            item.vodid ?: ""
        )

        if (item.notificationFlag == "Y")
            fragment.switchOffAlarm(item, position, textView)
        else
            fragment.switchOnAlarm(item, position, textView)
    }

    override fun onLikeItemClick(item: TimeTableResponseItem, position: Int, textView: TextView) {
        fragment.onLikeItemClicked(item, position, textView)
    }

    override fun onParentViewClick(
        item: TimeTableResponseItem, position: Int,
        layoutParent: ConstraintLayout,
        layoutSub: LinearLayout, layoutGuest: LinearLayout
    ) {
        if (item.view_detail.equals("false"))
            return
        var flag = false
        val data = fragment.mViewModel.liveData.value.let {
            it as ArrayList<TimeTableSubFragment.ExpandableTimeTableItem?>
        }
        // The tapped row toggles and every other row is collapsed, so at most one row is expanded
        // afterwards.
        data.forEachIndexed { i, expandableTimeTableItem ->
            if (i == position) {
                // flag is true only when the tapped row was collapsed and is now opening; a null
                // entry leaves it false, so no event is sent.
                flag = expandableTimeTableItem?.isExpand == false
                expandableTimeTableItem?.isExpand = !(expandableTimeTableItem?.isExpand ?: false)
            } else {
                expandableTimeTableItem?.isExpand = false
            }
        }

        if (flag) {
            var appViewModel = fragment.activity?.let {
                if (it.application is ZennetoApplication)
                    (it.application as ZennetoApplication).appViewModel
                else
                    null
            }
            appViewModel?.sendRaasAT(
                fragment.activity!!.applicationContext, "A7",
                "", "8",
                "31", ""
            )
        }

        // The items were changed in place, so setting the same list again is what notifies
        // observers.
        fragment.mViewModel.liveData.value = fragment.mViewModel.liveData.value
    }

}
