/*
 * Dialog callback that passes its non-null Uri to the host's podcast detail push action when the
 * positive button is clicked.
 */
package app.base

import android.net.Uri
import app.dialog.DialogListener

internal class PodcastDetailListener(
    private val uri: Uri,
    private val host: BaseActivity,
) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        host.performPodcastDetailPush(uri)
    }

    override fun onNegativeClicked() {
        // KO 처리
    }

    override fun onCanceled() {
        // KO 처리
    }
}
