package app.webview

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Back from the login screen the page is told the login state, whatever the result code: the login
 * screen sets none, and the state itself is in BroadcastStateStore.
 */
class LoginReturnCallback(private val activity: WebBaseActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.onLoginResult()
    }
}
