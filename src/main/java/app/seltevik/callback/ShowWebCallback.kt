/*
 * Dialog listener that, on confirm, builds a join-form URL carrying the URL-encoded JWT and opens
 * it with activity.showWebActivity.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import kr.co.raltalin.library.player.ads.AdUtils

class ShowWebCallback(private val activity: SelteVikActivity, private val jwt: String) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        // Only the JWT is encoded. The other query values are fixed strings.
        val rurl = "https://join.broadcaster.example/join/join_info_form.do?return_url=closeToStay&servicetype=&login_jwt="+ AdUtils.getUrlEncodedString(jwt)+"&app_type=android&auto_login=y"
        activity.showWebActivity(rurl)
    }
    override fun onNegativeClicked() { /* do nothing */ }
    override fun onCanceled() {}
    
}
