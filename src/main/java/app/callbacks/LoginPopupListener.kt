package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.MainAct

/** 재생 확인 팝업 콜백 (MainAct) */
class LoginPopupListener(
    val activity: MainAct,
) : DialogListener {

    /**
     * Every outcome ends with showAppOpenAd2. Only the positive button requests playback first.
     */
    override fun onPositiveClicked(obj: Any) {
        activity.apply { requestPlay(); showAppOpenAd2() }
    }

    override fun onNegativeClicked() {
        activity.showAppOpenAd2()
    }

    override fun onCanceled() {
        activity.showAppOpenAd2()
    }
}
