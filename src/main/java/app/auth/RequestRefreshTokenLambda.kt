/*
 * Exposes a refresh-token request as a suspend call that creates a new RefreshTokenRequester on
 * each invocation and returns its raw Retrofit response.
 */
package app.auth

import com.navercorp.nid.oauth.data.NidOAuthResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class RequestRefreshTokenLambda {
    suspend operator fun invoke(scope: CoroutineScope): Response<NidOAuthResponse> {
        return RefreshTokenRequester().requestRefreshToken()
    }
}
