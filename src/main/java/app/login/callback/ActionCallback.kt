package app.login.callback

import com.selrelix.zenneto.ui.member.LoginAct

/**
 * One callback class for several login-screen results, chosen by kind. Kinds 3 and 4 are the
 * attendance request's answer and failure: either way the login screen goes on as its
 * loginAfter says (home or close).
 */
class ActionCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            3, 4 -> {
                val act = target as LoginAct
                if (act.loginAfter == LoginAfterAction.HOME) act.goHome()
                else if (act.loginAfter == LoginAfterAction.FINISH) act.finish()
            }
        }
    }
}
