package app.seltevik.callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity

/**
 * Result of the member-info web page: on success its result URL (the intent's data) carries the
 * credentials that the comment log screen logs in with.
 */
class LoginInfoResultCallback(private val activity: SelteVikActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.onWebResponse(result.data?.dataString)
        }
    }
}
