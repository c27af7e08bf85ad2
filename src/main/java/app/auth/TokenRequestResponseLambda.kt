/*
 * Suspending callable that builds a fresh RefreshTokenRequester each time and returns the response
 * of its access-token request.
 */
package app.auth

import app.network.RefreshTokenRequester
import com.navercorp.nid.oauth.data.NidOAuthResponse
import retrofit2.Response

class TokenRequestResponseLambda {

    suspend operator fun invoke(): Response<NidOAuthResponse> {
        val tokenRequest = RefreshTokenRequester()
        return tokenRequest.requestAccessToken()
    }
}
