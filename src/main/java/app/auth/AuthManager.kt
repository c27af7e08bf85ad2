package app.auth

/**
 * The identity-verification flow: which verification a screen asks for, and its release when the player
 * service ends. It holds no session of its own, so there is nothing to drop on destroy.
 */
object AuthManager {
    enum class AuthMode { VERIFY1 }

    @JvmStatic
    fun destroy() {
    }
}
