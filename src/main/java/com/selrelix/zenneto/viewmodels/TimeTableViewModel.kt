package com.selrelix.zenneto.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment

/** The rows of the shown timetable day, with which one is open; the day pages share it through their activity. */
class TimeTableViewModel : ViewModel() {
    val liveData = MutableLiveData<ArrayList<TimeTableSubFragment.ExpandableTimeTableItem>>()
}
