/*
 * Returns true when a refreshed access-token request yields a non-null, non-empty result.
 */
package app.auth

class RefreshTokenValidityCheck(private val authManager: AuthManager) {

    suspend operator fun invoke(): Boolean {
        return !authManager.requestRefreshAccessToken(RefreshTokenCallback()).isNullOrEmpty()
    }
}
