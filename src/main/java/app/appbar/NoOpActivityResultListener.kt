package app.appbar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * 결과를 무시하는 ActivityResult 콜백.
 */
class NoOpActivityResultListener : ActivityResultCallback<ActivityResult> {
    /**
     * Used where a launcher needs a callback but the result has no effect.
     */
    override fun onActivityResult(result: ActivityResult) {
        // Intent 결과를 무시한다
    }
}
