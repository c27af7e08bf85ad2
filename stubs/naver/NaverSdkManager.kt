// Stand-in for the Naver login SDK's manager (a sign-in service, not rebuilt): no Naver account can sign in
// here, so authenticate answers a failure and no token is ever held.
package naver

import android.content.Context
import app.auth.OauthLoginListener

object NaverSdkManager {
    class ErrorCode(val code: String)

    enum class State { NEED_INIT, NEED_LOGIN, OK }

    var state: State = State.NEED_INIT
        private set
    var accessToken: String? = null
        private set
    var refreshToken: String? = null
        private set
    var expiresAt: Long = 0L
        private set
    var tokenType: String? = null
        private set
    var lastErrorCode: ErrorCode = ErrorCode("NONE")
        private set
    var lastErrorDescription: String? = null
        private set

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        state = State.NEED_LOGIN
    }

    fun authenticate(context: Context, listener: OauthLoginListener) {
        lastErrorCode = ErrorCode("SERVICE_UNAVAILABLE")
        lastErrorDescription = "Naver login is not available here"
        listener.onFailure(-1, lastErrorDescription!!)
    }
}
