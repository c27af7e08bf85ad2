package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.menu.recentplay.DownloadFragment.DownloadItem

/**
 * The downloaded items shown under My Zenneto, shared by the menu, the list and the detail fragments, and
 * whether the list is in its select-to-delete mode.
 */
class DownloadViewModel : ViewModel() {
    val liveData = MutableLiveData<ArrayList<DownloadItem>>()
    val isChecked = MutableLiveData(false)

    @JvmName("isCheckedData")
    fun isChecked(): MutableLiveData<Boolean> = isChecked

    interface callback {
        fun callback(result: Any)
    }

    companion object {
        /** Hands the caller what opens a downloaded program: its id, the on-demand page's key. */
        @JvmStatic
        fun programInfo(context: Context, programId: String, callback: callback) {
            callback.callback(programId)
        }
    }
}
