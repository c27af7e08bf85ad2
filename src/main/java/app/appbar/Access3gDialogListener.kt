package app.appbar

import app.dialog.DialogListener
import app.playlist.Prefs
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * 3g 접근 요청 팝업창에 대한 확인버튼 콜백
 *
 * @property homeFragment [onPositiveClicked]에서 [OnairFragment.playOnair()] 함수를 호출하기 위한 인스턴스
 */
class Access3gDialogListener(private val homeFragment: OnairFragment) : DialogListener {

    /**
     * The permission is saved before playback starts so playOnair sees 3G access as allowed.
     */
    override fun onPositiveClicked(obj: Any) {
        homeFragment.sendAnalyticsWithValue("B3", "", "1")
        // A null fragment context is passed through to Prefs as it is.
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, homeFragment.context)
        homeFragment.playOnair()
    }

    override fun onNegativeClicked() {

    }

    override fun onCanceled() {

    }
}
