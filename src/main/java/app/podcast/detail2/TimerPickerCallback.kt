/*
 * Receives the result of the sleep-timer picker dialog. A positive click with a non-empty,
 * digits-only string is read as minutes. That click sends a "D4" analytics event with the minutes
 * and starts the view model's timer with a label updater and a finish action. It also marks the
 * timer button and label as selected. Every outcome, including cancel, negative, bad input and
 * success, ends by resetting subscribeEvent's pending state.
 */
package app.podcast.detail2

import android.text.TextUtils
import app.dialog.DialogListener
import app.podcast2.getAppViewModel
import app.podcast2.getTimerDuration
import com.selrelix.zenneto.viewmodels.HomeViewModel

internal class TimerPickerCallback(
    private val fragment: EpisodeListFragment,
    private val homeViewModel: HomeViewModel
) : DialogListener {
    override fun onCanceled() {
        val fragment = fragment
        fragment.subscribeEvent.resetPending()
    }

    override fun onPositiveClicked(value: Any?) {
        val fragment = fragment
        // Non-string values skip the timer but still reach the reset below.
        if (value == null || value is String) {
            val text = value as String?
            if (text != null && text.isNotEmpty() && TextUtils.isDigitsOnly(text)) {
                val minutes = text.toInt()
                val activity = fragment.activity
                if (activity != null) {
                    val raasViewModel = getAppViewModel(activity.application)
                    if (raasViewModel != null) {
                        val context = activity.applicationContext
                        val listId = minutes.toString()
                        raasViewModel.sendRaasAT(context, "D4", "", "4", listId, "")
                    }
                }

                // The finisher and updater are built once per start and handed to startTimer
                // together with the minutes.
                val finisher = FinishAppAction(1, fragment, fragment.parentFragment, homeViewModel)
                val updater = TimerLabelUpdater(fragment, homeViewModel, 1)
                homeViewModel.startTimer(minutes, { updater(it) }, finisher)

                fragment.binding?.podcastPlayerTimer?.isSelected = true

                // Show timer label with milliseconds duration
                fragment.binding?.podcastPlayerTimerLabel?.let {
                    it.isSelected = true
                    // The value is multiplied as a Long, so 30 minutes becomes 1,800,000
                    // milliseconds for the first label.
                    it.text = getTimerDuration(minutes * 60000L)
                }
            }
        }

        // Reset pending state
        fragment.subscribeEvent.resetPending()
    }
    override fun onNegativeClicked() {
        val fragment = fragment
        fragment.subscribeEvent.resetPending()
    }
}
