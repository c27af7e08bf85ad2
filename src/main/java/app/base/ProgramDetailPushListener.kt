package app.base

import android.net.Uri
import app.dialog.DialogListener

/**
 * 프로그램 디테일 화면의 Alert 시에 리스너
 *
 * [BaseActivity]
 *
 */
internal class ProgramDetailPushListener(
    private val uri: Uri,
    private val host: BaseActivity,
) : DialogListener {

    /**
     * Confirmation always forwards the non-null uri to the host's program detail handler.
     */
    override fun onPositiveClicked(obj: Any) {
        host.performProgramDetailPush(uri)
    }

    override fun onNegativeClicked() {
        // KO 처리
    }

    override fun onCanceled() {
        // KO 처리
    }
}
