/*
 * Handles a share target picked in the share bottom sheet. It builds the episode share URL from
 * the host fragment's bound info and starts the share. It then sends two analytics events coded by
 * the chosen target, one through sendShareRAAS and one through the app view model.
 */
package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import ads.popup.ShareBottomSheet
import app.podcast2.getAppViewModel
import app.podcast2.runShare
import app.podcast2.sendShareRAAS
import logging.Logger

class ShareSelectionListener(
    @JvmField val host: PodCastDetailFragment,
    @JvmField val fragment: ShareBottomSheet,
) : BottomSheetClickListener {

    override fun onPositiveClicked(value: Any?) {
        Logger.info("selected: $value")
        // With no bound info, nothing is shared or logged.
        val item = host.binding?.info ?: return
        val shareUrl = "https://web.podcast-share.example/share/episode?v=" + item.programId
        host.runShare(shareUrl, item.title, value.toString(), item)
        // Only the analytics part is guarded. A failure here is logged, and the share started
        // above still goes ahead.
        try {
            // Any target other than the three named ones, including a null value rendered as
            // "null", maps to E4.
            val code = when (value.toString()) {
                "facebook" -> "E1"
                "kakaotalk" -> "E2"
                "X" -> "E3"
                else -> "E4"
            }
            // The bracketed label is prefixed to the share URL, e.g. "[FACEBOOK]" followed by the
            // URL for facebook.
            val logCode = "[${
                when (value.toString()) {
                    "facebook" -> "FACEBOOK"
                    "kakaotalk" -> "X"
                    "X" -> "X"
                    else -> "LINK"
                }
            }]"
            val url = "${logCode}${
                "https://web.podcast-share.example/share/episode?v=" + item.programId
            }"
            // Both events use the sheet's own context and activity, so each event is skipped if
            // the sheet is already detached.
            val ctx = fragment.context
            if (ctx != null) {
                sendShareRAAS(ctx, "GPOD", item.vodId, url)
            }
            val act = fragment.activity
            if (act != null) {
                val viewModel = act.application.getAppViewModel()
                viewModel?.sendRaasAT(
                    act.applicationContext,
                    "C5",
                    code,
                    "3_1",
                    item.vodId,
                    host.binding?.info?.vodId.orEmpty(),
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Dismissing or cancelling the sheet needs no handling here.
     */
    override fun onDismiss() {}
    override fun onCanceled() {}
}
