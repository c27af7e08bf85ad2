package app.menu.callbacks

import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import com.selrelix.zenneto.viewmodels.HomeViewModel

/**
 * Each tick of the auto-stop timer shows the time left on the settings row; mode 0 follows a timer
 * restarted when the screen opens, 1 a timer just started from the dialog.
 */
class AutoStopTimerCallback(
    private val fragment: MenuSettingFragment,
    private val viewModel: HomeViewModel,
    private val mode: Int
) : (Long) -> Unit {
    override fun invoke(remaining: Long) {
        fragment.binding?.layoutMenuSettingAutoStop?.tvMenuSettingItemContent?.text = "${viewModel.getTimerValue()} 이후 앱 종료"
    }
}
