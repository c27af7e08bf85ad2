/*
 * Handles the sort bottom sheet of a PodCastListFragment. A positive Int or null result is stored
 * in the host's viewModel. For indices 0 to 3 it also sends a "podcast_list" sendFAEvent and an
 * "AA" sendRaasAT event for page "3_4". Cancel dismisses the dialog.
 */
package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import ads.popup.ListSheetDialog
import app.podcast2.getAppViewModel

class SortOptionDialogListener(private val host: PodCastListFragment, private val dialog: ListSheetDialog) :
    BottomSheetClickListener {
    override fun onCanceled() {
        dialog.dismiss()
    }

    override fun onDismiss() {
    }

    override fun onPositiveClicked(result: Any?) {

        if (result == null || result is Int) {
            // A null result is stored as index 0.
            host.viewModel.sortSelectedData.value = result as? Int ?: 0
            // Each of the four indices maps to its own event name. Any other value gives null, so
            // neither event is sent, although the index is still stored.
            val vergoCode = when (result as? Int ?: 0) {
                0 -> "podcast_list_sort_view"
                1 -> "podast_list_sort_like"
                2 -> "podcast_list_sort_recent"
                3 -> "podast_list_sort_alphabetical"
                else -> null
            }

            if (!vergoCode.isNullOrEmpty()) {
                // The FA event uses requireActivity(), while the RaasAT event below reads
                // dialog.activity and is skipped when it is null.
                val vm = dialog.requireActivity().application.getAppViewModel()
                vm?.sendFAEvent("podcast_list", "podcast_list", vergoCode)

                // The raw result is matched here: 2 gives "1", 0 gives "3", and every other value
                // gives "2".
                val btnCode = when (result) {
                    2 -> "1"
                    0 -> "3"
                    else -> "2"
                }

                dialog.activity?.let {
                    val vm = it.application.getAppViewModel()
                    // The page is fixed at "3_4", whereas PodcastSortDialogListener asks its host
                    // for the page.
                    vm?.sendRaasAT(it.applicationContext, "AA", "", "3_4", btnCode, "")
                }
            }
        }

    }
}
