package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.menu.recentplay.MyZennetoRecentPlayFragment.RecentPlayItem

/**
 * The recent-play list shown under My Zenneto, shared by the menu and the list fragment, and whether the
 * list is in its select-to-delete mode.
 */
class RecentPlayViewModel : ViewModel() {
    val liveData = MutableLiveData<ArrayList<RecentPlayItem>>()
    val isChecked = MutableLiveData(false)

    @JvmName("isCheckedData")
    fun isChecked(): MutableLiveData<Boolean> = isChecked
}
