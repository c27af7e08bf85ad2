/*
 * Forwards the "uri" string extra from a finished activity result to the login screen; results
 * without data, without that extra, or with a null value are ignored.
 */
package app.login.callback

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selrelix.zenneto.ui.member.LoginAct

class WebLoginResultCallback(
    private val activity: LoginAct
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data: Intent? = result.data

        if (data != null && data.hasExtra("uri")) {
            val uri = data.getStringExtra("uri")
            if (uri != null) activity.onWebResponse(uri)
        }
    }
}
