/*
 * Turns a login server response into a call to one of two callbacks; the instance itself is the
 * (String) -> Unit callback. Mode 0 chains a successful login into an attendance request, while
 * any other mode reports success directly with the raw response. Both paths parse the response
 * through LoginManager and, on an "ok" result, clear the view model's subscription response.
 */
package app.login.callback

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.member.LoginManager
import logging.Logger
import app.podcast2.getAppViewModel
import app.playlist.NetworkUtil

/**
 * 로그인 응답을 처리한 뒤 결과에 따라 성공/실패 핸들러를 호출하는 핸들러
 */
class LoginResponseHandler(
    private val application: ZennetoApplication,
    private val successHandler: (String) -> Unit,
    private val failureHandler: (String) -> Unit,
    private val mode: Int
) : (String) -> Unit
{
    override fun invoke(response: String)
    {
        // Only 0 selects the first branch; every other value falls to the else path.
        when (mode)
        {
            MODE_KAKAO ->
            {
                Logger.debug("### response:$response")
                // 로그인 성공 시 출석 요청까지 이어서 수행한다.
                if (NetworkUtil.isEmpty(response) || "ok" != LoginManager.processLoginResponse(application, response))
                {
                    // Empty input and any non-"ok" parse result both report an empty string here.
                    failureHandler("")
                }
                else
                {
                    // The handlers are passed on, so requestAttendance reports the final outcome
                    // rather than this branch.
                    LoginManager.requestAttendance(application, successHandler, failureHandler)
                    application.getAppViewModel()?.setSubscriptionResponse(null)
                }
            }

            else ->
            {
                Logger.debug("### response:$response")
                // Stays "empty" when the response is empty, so failureHandler then receives
                // "empty"; otherwise it holds the parse result.
                var resultErr = "empty"

                if (!NetworkUtil.isEmpty(response))
                {
                    resultErr = LoginManager.processLoginResponse(application, response)

                    if ("ok" == resultErr)
                    {
                        application.getAppViewModel()?.setSubscriptionResponse(null)
                    }
                }

                if ("ok" == resultErr)
                {
                    successHandler(response)
                }
                else
                {
                    failureHandler(resultErr)
                }
            }
        }
    }

    companion object
    {
        // Handler 를 구분하기 위한 값
        private const val MODE_KAKAO = 0
    }
}
