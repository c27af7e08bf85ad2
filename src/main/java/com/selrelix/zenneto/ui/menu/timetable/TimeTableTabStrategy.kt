package com.selrelix.zenneto.ui.menu.timetable

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrelix.zenneto.R

/** The timetable's tabs follow its pages: Love, Power, Gorilla M and Pick, in the pager's order. */
class TimeTableTabStrategy(private val fragment: MenuTimeTableFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titles = intArrayOf(R.string.love, R.string.power, R.string.gorealram, R.string.pick_program)
        tab.text = fragment.getString(titles[position])
    }
}
