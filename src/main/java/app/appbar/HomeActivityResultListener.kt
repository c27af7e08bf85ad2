/*
 * Routes activity results for OnairFragment and records the keyboard height from window insets.
 * With kind 0 it reads a "uri" extra and asks the fragment to log in when the URI's query carries
 * id, auto_login and login_jwt. Any other kind instead logs a page view chosen by the fragment's
 * current channel and updates the shared current page in BroadcastStateStore. The inset callback
 * only writes home.keyboardHeight and passes the insets on untouched.
 */
package app.appbar

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import analytics.raas.PageViewLogger
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.home.OnairFragment

/**
 * OnairFragment 의 ActivityResult 콜백 겸 WindowInsets 리스너.
 * kind 0 은 uri extra 의 로그인 정보를 처리하고, 그 외는 현재 채널에 따라 PV 를 기록한다.
 */
class HomeActivityResultListener(
    private val home: OnairFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {
        // kind is fixed at construction, so one instance always takes the same branch.
        if (this.kind != 0) {
            // kind != 0: currentChannel 에 따라 PV 기록 후 현재 페이지 갱신
            when (home.currentChannel) {
                "GPOD" -> {
                    home.context?.let {
                        // The PV is sent before currentPage is overwritten below, so it carries
                        // the page that was current before this result. With a null context or a
                        // null currentPage no PV is sent, but the page still changes.
                        BroadcastStateStore.getInstance().currentPage?.let { page -> PageViewLogger.sendPV(it, "3", page) }
                    }
                    BroadcastStateStore.getInstance().currentPage = "3"
                }
                "RA01" -> {
                    home.context?.let {
                        BroadcastStateStore.getInstance().currentPage?.let { page -> PageViewLogger.sendPV(it, "1", page) }
                    }
                    BroadcastStateStore.getInstance().currentPage = "1"
                }
                "RA02" -> {
                    home.context?.let {
                        BroadcastStateStore.getInstance().currentPage?.let { page -> PageViewLogger.sendPV(it, "1", page) }
                    }
                    BroadcastStateStore.getInstance().currentPage = "1"
                }
                "RA03" -> {
                    home.context?.let {
                        BroadcastStateStore.getInstance().currentPage?.let { page -> PageViewLogger.sendPV(it, "1", page) }
                    }
                    BroadcastStateStore.getInstance().currentPage = "1"
                }
                "RA07" -> {
                    home.context?.let {
                        // Unlike the other channels, this one passes lastPage rather than
                        // currentPage.
                        BroadcastStateStore.getInstance().lastPage?.let { page -> PageViewLogger.sendPV(it, "1", page) }
                    }
                    BroadcastStateStore.getInstance().currentPage = "1"
                }
                else -> {}
            }
            return
        }

        // kind 0: uri extra 에 id / auto_login / login_jwt 가 모두 있으면 로그인
        val data = result.data
        if (data != null && data.hasExtra("uri")) {
            val uriString = data.getStringExtra("uri")
            if (uriString != null) {
                val intent = Uri.parse(uriString)
                @Suppress("UNUSED_VARIABLE")
                val scheme = intent.scheme
                @Suppress("UNUSED_VARIABLE")
                val host = intent.host
                val authId = intent.getQueryParameter("id")
                val autoLogin = intent.getQueryParameter("auto_login")
                val loginJwt = intent.getQueryParameter("login_jwt")

                // auto_login must be present, but its value is not passed on; only id and
                // login_jwt reach requestLogin.
                if (authId != null && autoLogin != null && loginJwt != null) {
                    home.requestLogin(authId, loginJwt)
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        @Suppress("UNUSED_VARIABLE") val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The IME inset bottom is 0 while the keyboard is hidden, so keyboardHeight drops back to
        // 0.
        home.keyboardHeight = keyboardInsets.bottom
        return insets
    }
}
