package app.appbar

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.home.OnairFragment
import kr.co.raltalin.library.player.ads.AdUtils

/**
 * 가입 전 페이지 이동에 대한 확인버튼 콜백
 *
 * @property homeFragment [showWebActivity]를 실행하기 위한 [homeFragment] 인스턴스
 * @property jwtToken [onPositiveClicked]에서 웹페이지 가입을 위한 JWT 토큰 값
 */
class JoinUrlDialogListener(private val homeFragment: OnairFragment, private val jwtToken: String) : DialogListener {

    /**
     * The JWT is URL-encoded because it is placed in a query parameter; it must be the last value
     * appended before app_type.
     */
    override fun onPositiveClicked(obj: Any) {
        var joinHomeUrl = "https://join.radio.example/join/join_info_form.do?return_url=closeToStay&servicetype=&login_jwt="
        joinHomeUrl += "${AdUtils.getUrlEncodedString(jwtToken)}&app_type=android&auto_login=y"
        homeFragment.showWebActivity(joinHomeUrl)
    }

    override fun onNegativeClicked() {

    }

    override fun onCanceled() {

    }
}
