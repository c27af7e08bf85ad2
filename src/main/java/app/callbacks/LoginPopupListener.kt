package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.MainAct

/** 재생 확인 팝업 콜백 (MainAct) */
class LoginPopupListener(
    val activity: MainAct,
) : DialogListener {

    /**
     * Every outcome ends with showAppOpenAd. Only the positive button requests playback first.
     */
    override fun onPositiveClicked(obj: Any) {
        activity.apply { requestPlay(); showAppOpenAd() }
    }

    override fun onNegativeClicked() {
        activity.showAppOpenAd()
    }

    override fun onCanceled() {
        activity.showAppOpenAd()
    }
}
