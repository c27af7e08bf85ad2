// Stand-in for the Kakao SDK's user client (a sign-in service, not rebuilt): KakaoTalk is never installed here and
// every sign-in answers NotSupported, so no token is issued.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.AccessTokenInfo

class UserApiClient private constructor() {

    fun accessTokenInfo(callback: (AccessTokenInfo?, Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "no Kakao token"))
    }

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk is not available"))
    }

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "Kakao login is not available"))
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
