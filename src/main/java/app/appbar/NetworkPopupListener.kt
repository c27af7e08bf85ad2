package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * 네트워크 변경 알림창에 대한 버튼 콜백
 *
 */
class NetworkPopupListener(private val homeFragment: OnairFragment) : DialogListener {

	/**
	 * The delay postpones playback instead of starting it from inside the dialog's click handling.
	 */
	override fun onPositiveClicked(obj: Any) {
		// 약간의 delay 후 실행한다
		homeFragment.localHandler.postDelayed({ homeFragment.playOnair() }, 500)
	}

	override fun onNegativeClicked() {

	}

	override fun onCanceled() {

	}
}
