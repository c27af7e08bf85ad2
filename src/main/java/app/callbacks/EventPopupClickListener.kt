package app.callbacks

import android.net.Uri
import app.dialog.DialogListener
import app.playlist.NetworkUtil
import com.selrelix.zenneto.ui.activities.MainAct

/** 팝업 확인 클릭 콜백. positive 시 WebView 또는 외부 인텐트로 이동 */
class EventPopupClickListener(
    val url: String,
    val type: String,
    val linkType: String,
    val activity: MainAct,
    val title: String,
) : DialogListener {

    /**
     * Nothing happens unless isNotEmpty(url). "IN_APP" opens a web screen, using showWebAct for
     * "ZENNETO_DAY" links. Other types leave via an external intent.
     */
    override fun onPositiveClicked(obj: Any?) {
        if (NetworkUtil.isNotEmpty(url)) {
            if ("IN_APP" == type) {
                if (linkType == "ZENNETO_DAY") {
                    activity.showWebAct(url, title, "normal")
                } else {
                    activity.showHeaderHoldWebAct(url, title, "normal", null)
                }
            } else {
                activity.executeExternalIntent(Uri.parse(url))
            }
        }
    }

    override fun onNegativeClicked() {}
    override fun onCanceled() {}
}
