package app.login.callback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.selrelix.zenneto.ui.member.LoginAct

/**
 * The end of the Google sign-in: a signed-in user's id goes on to the server login as a Google
 * ("G") sign-in; a failure is shown as the sign-in error.
 */
class FirebaseCompleteHandler(private val activity: LoginAct) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val uid = if (task.isSuccessful) task.result?.user?.uid else null
        if (uid != null) {
            activity.processSnsLogin(uid, "G")
        } else {
            activity.onSnsError(task.exception?.message)
        }
    }
}
