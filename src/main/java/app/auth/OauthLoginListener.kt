package app.auth

/** The answer of a social sign-in: success (the token is then read from the sign-in manager), failure or error. */
interface OauthLoginListener {
    fun onSuccess()

    fun onFailure(i: Int, message: String)

    fun onError(i: Int, message: String)
}
