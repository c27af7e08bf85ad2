/*
 * Closes the app from whichever fragment is still attached when this is invoked as a plain
 * function. The episode list fragment is tried first, then the parent, because only an attached
 * fragment can supply an activity for forceFinishApp. When neither is attached, the view model's
 * timer-finish flag is set instead, and the exit is left to whoever observes it. Kind 0 and every
 * other kind run the same checks.
 */
package app.podcast.detail2

import androidx.fragment.app.Fragment
import app.podcast2.forceFinishApp
import com.selrelix.zenneto.viewmodels.HomeViewModel
import logging.Logger

/**
 * 앱 강제 종료 동작.
 * 화면이 붙어 있으면 해당 액티비티로 앱을 종료하고, 아니면 타이머 종료 상태만 기록한다.
 */
class FinishAppAction(
    private val kind: Int,
    private val fragment: EpisodeListFragment,
    private val parentFragment: Fragment?,
    private val appViewModel: HomeViewModel
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> when {
                fragment.isAdded -> {
                    try {
                        // requireActivity can still throw here, so the error is logged instead of
                        // reaching the invoker. The view-model fallback is not tried after a
                        // failure.
                        val requireActivity = fragment.requireActivity()
                        forceFinishApp(requireActivity)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                parentFragment != null && parentFragment.isAdded -> {
                    try {
                        val requireActivity = parentFragment.requireActivity()
                        forceFinishApp(requireActivity)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                else -> appViewModel.setTimerFinishState(true)
            }
            else -> when {
                fragment.isAdded -> {
                    try {
                        val requireActivity = fragment.requireActivity()
                        forceFinishApp(requireActivity)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                parentFragment != null && parentFragment.isAdded -> {
                    try {
                        val requireActivity = parentFragment.requireActivity()
                        forceFinishApp(requireActivity)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                else -> appViewModel.setTimerFinishState(true)
            }
        }
    }
}
