/*
 * Confirming the block bottom sheet sends the block request. Canceling or dismissing the sheet
 * does nothing.
 */
package app.podcast.detail2

import app.network.createZennetoPodCastApi
import ads.popup.BottomSheetClickListener

internal class BlockUserDialogListener(private val fragment: PodCastDetailTabFragment, private val userId: String, private val blockTargetId: String) :
    BottomSheetClickListener {
    override fun onPositiveClicked(value: Any?) {
        // blockTargetId is passed first and userId second. Only userId reaches BlockUserCallback
        // for the fragment update.
        createZennetoPodCastApi().putBlockUser(blockTargetId, userId).enqueue(BlockUserCallback(fragment, userId))
    }

    override fun onCanceled() {

    }

    override fun onDismiss() {

    }
}
