/*
 * Reacts to ViewPager2 page selection on the timetable screen. While defaultIgnored is false a
 * selection is not reported and only sets the flag; later selections call sendRaasAT with a
 * one-based page string. Then, on every selection, pages 0 to 3 each select their tab, show their
 * top background image, set mChannelId, call selectChannel and send a sendPV code. A position
 * above 3 is reported as "4" but changes nothing else.
 */
package app.ui.timetable

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.timetable.MenuTimeTableFragment

class TimeTablePageChangeCallback(val timeTableFragment: MenuTimeTableFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // The flag flips on the first unreported selection, so every following selection is
        // reported.
        if (timeTableFragment.defaultIgnored) {
            timeTableFragment.activity?.let { activity ->
                getAppViewModel(activity.application)?.sendRaasAT(
                    activity.applicationContext,
                    "B1",
                    "",
                    "8",
                    when {
                        // Maps position to a one-based string: 0 gives "1", 1 gives "2", 2 gives
                        // "3", and anything else gives "4".
                        position == 0 -> "1"
                        position == 1 -> "2"
                        position == 2 -> "3"
                        else -> "4"
                    },
                    ""
                )
            }
        } else timeTableFragment.defaultIgnored = true
        // The page update below runs whether or not the selection was reported.
        when {
            position == 0 -> {
                timeTableFragment.selectTab(0)
                timeTableFragment.binding?.apply {
                    ivMenuScheduleTopBg?.setImageResource(R.drawable.img_menu_schedule_day_bg)
                    ivMenuScheduleTopBg?.visibility = View.VISIBLE
                }
                // Both arms of the if assign "S08", so page 0 always uses S08 whatever mChannelId
                // held before.
                timeTableFragment.mChannelId = if (timeTableFragment.mChannelId.isNullOrEmpty()) "S08" else "S08"
                // mChannelId is set before selectChannel, which receives the position and not the
                // id.
                timeTableFragment.selectChannel(position)
                timeTableFragment.sendPV("G_02_03_00_P1")
            }
            position == 1 -> {
                timeTableFragment.selectTab(1)
                timeTableFragment.binding?.apply {
                    ivMenuScheduleTopBg?.setImageResource(R.drawable.img_menu_schedule_fm_bg)
                    ivMenuScheduleTopBg?.visibility = View.VISIBLE
                }
                timeTableFragment.mChannelId = "S07"
                timeTableFragment.selectChannel(position)
                timeTableFragment.sendPV("G_02_03_00_P2")
            }
            position == 2 -> {
                timeTableFragment.selectTab(2)
                timeTableFragment.binding?.apply {
                    ivMenuScheduleTopBg?.setImageResource(R.drawable.img_menu_schedule_dmb_bg)
                    ivMenuScheduleTopBg?.visibility = View.VISIBLE
                }
                timeTableFragment.mChannelId = "S19"
                timeTableFragment.selectChannel(position)
                timeTableFragment.sendPV("G_02_03_00_P3")
            }
            position == 3 -> {
                timeTableFragment.selectTab(3)
                timeTableFragment.binding?.apply {
                    ivMenuScheduleTopBg?.setImageResource(R.drawable.img_menu_schedule_pick_bg)
                    ivMenuScheduleTopBg?.visibility = View.VISIBLE
                }
                timeTableFragment.mChannelId = "PICK"
                timeTableFragment.selectChannel(position)
                timeTableFragment.sendPV("G_02_03_00_P4")
            }
        }
    }
}
