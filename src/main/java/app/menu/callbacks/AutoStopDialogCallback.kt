/*
 * Reacts to the auto-stop duration dialog. Cancel and negative both uncheck the auto-stop toggle.
 * Positive reads the dialog value as a number, sends a tracking event carrying it, and starts the
 * app view model's timer with it, an AutoStopTimerCallback and a completion action that runs
 * ActionRunner with code 4.
 */
package app.menu.callbacks

import android.text.TextUtils
import app.dialog.DialogListener
import app.podcast.detail2.ActionRunner
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.ui.menu.MenuSettingFragment

class AutoStopDialogCallback(val fragment: MenuSettingFragment) : DialogListener {
    override fun onCanceled() {
        fragment.binding?.layoutMenuSettingAutoStop?.swMenuSetting?.toggle?.isChecked = false
    }

    override fun onNegativeClicked() {
        fragment.binding?.layoutMenuSettingAutoStop?.swMenuSetting?.toggle?.isChecked = false
    }

    override fun onPositiveClicked(obj: Any?) {
        (obj as? String)?.let {
            // Values that are not Strings or contain non-digits are ignored, so the toggle keeps
            // whatever state it has.
            if (TextUtils.isDigitsOnly(it)) {
                val progress = it.toInt()
                fragment.requireActivity().application.getAppViewModel()?.let { appViewModel ->
                    val playBarFragment = fragment.parentFragment
                    fragment.activity?.let { activity ->
                        activity.application.getAppViewModel()?.sendRaasAT(
                            activity.applicationContext,
                            "D4", "D2", "10", progress.toString(),""
                        )
                    }
                    appViewModel.startTimer(
                        progress,
                        AutoStopTimerCallback(fragment, appViewModel, 1),
                        {
                            ActionRunner(
                                fragment,
                                4,
                                playBarFragment,
                                appViewModel
                            )()
                        }
                    )
                }
            }
        }
    }

}
