/*
 * Callable that creates a new RefreshTokenRequester per call and returns its access-token
 * response.
 */
package app.auth

import app.network.RefreshTokenRequester
import com.navercorp.nid.oauth.data.NidOAuthResponse
import retrofit2.Response

class TokenRequestLambda {

    suspend operator fun invoke(): Response<NidOAuthResponse> {
        val tokenRequest = RefreshTokenRequester()
        return tokenRequest.requestAccessToken()
    }
}
