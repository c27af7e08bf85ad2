/*
 * Receives Naver OAuth outcomes for the login screen. Errors are routed to onFailure, which reads
 * the SDK's last error code and description. On success the SDK's token fields are logged with the
 * tokens masked and, when an access token exists, handed to the activity as an SNS login of type
 * "N".
 */
package app.login.callback

import com.selrelix.zenneto.ui.member.LoginAct
import logging.Logger
import app.auth.OauthLoginListener
import naver.NaverSdkManager

class LoginTokenCallback(
    val activity: LoginAct
) : OauthLoginListener
{
    override fun onError(i: Int, message: String)
    {
        // Errors and failures share one handling path.
        onFailure(i, message)
    }

    override fun onFailure(i: Int, message: String)
    {
        try
        {
            val errorCode = NaverSdkManager.lastErrorCode.code
            val errorDesc = NaverSdkManager.lastErrorDescription
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onSuccess()
    {
        val accessToken = NaverSdkManager.accessToken
        val refreshToken = NaverSdkManager.refreshToken
        val expiresAt = NaverSdkManager.expiresAt.toString()
        val tokenType = NaverSdkManager.tokenType
        val state = NaverSdkManager.state.toString()

        // 토큰 값은 로그에 남기지 않는다
        Logger.debug(StringBuilder().apply {
            append("token:").append(if (accessToken != null) "***" else null)
                .append(", refreshToken:").append(if (refreshToken != null) "***" else null).append(", erxpires:")
            append(expiresAt).append(", type:").append(tokenType).append(", state:")
            append(state)
        }.toString())

        // Without an access token nothing is passed on, so the login screen gets no call.
        if (accessToken != null)
        {
            activity.processSnsLogin(accessToken, "N")
        }
    }
}
