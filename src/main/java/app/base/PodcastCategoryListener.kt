/*
 * Dialog callback that triggers the host's podcast category action on a positive click; the other
 * outcomes are ignored.
 */
package app.base

import app.dialog.DialogListener

internal class PodcastCategoryListener(private val host: BaseActivity) : DialogListener {

    override fun onPositiveClicked(obj: Any) {
        host.performPodcastCategory()
    }

    override fun onNegativeClicked() {
        // KO 처리
    }

    override fun onCanceled() {
        // KO 처리
    }
}
