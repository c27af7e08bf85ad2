/*
 * Turns a bottom-sheet selection into a share: a String selection becomes the share code for
 * processShare, with the channel and text fixed at construction; other selections are ignored.
 */
package app.share2

import ads.popup.BottomSheetClickListener

class ShareDialogListener(
    val fragment: ShareFragment,
    val channelId: String,
    val shareText: String
) : BottomSheetClickListener {
    override fun onCanceled() {
    }

    override fun onDismiss() {
    }

    override fun onPositiveClicked(obj: Any) {
        if (obj is String) {
            fragment.processShare(channelId, obj, shareText)
        }
    }
}
