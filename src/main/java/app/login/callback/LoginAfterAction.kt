package app.login.callback

/**
 * What the login screen does once the server login and attendance are done: stay, go home, or close.
 */
enum class LoginAfterAction {
    NOTHING,
    HOME,
    FINISH
}
