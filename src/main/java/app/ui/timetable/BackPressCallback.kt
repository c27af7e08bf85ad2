package app.ui.timetable

import androidx.activity.OnBackPressedCallback
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.ui.menu.timetable.MenuTimeTableFragment

/**
 * The callback is enabled from creation. When the fragment has an activity, it calls sendRaasAT
 * with "A2"; it then always calls the fragment's finish.
 */
class BackPressCallback(val fragment: MenuTimeTableFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.activity?.apply {
            application.getAppViewModel()?.sendRaasAT(applicationContext, "A2", "", "8", "", "")
        }
        fragment.finish()
    }
}
