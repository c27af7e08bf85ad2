/*
 * Handles the sort bottom sheet of a PodCastDetailTabFragment. A positive result stores the
 * selected index in the host's sortOptionViewModel and sends an "AA" sendRaasAT event carrying the
 * host's page and a button code for that choice. Cancel dismisses the dialog.
 */
package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import ads.popup.ListSheetDialog
import app.podcast2.getAppViewModel

class PodcastSortDialogListener(private val host: PodCastDetailTabFragment, private val dialog: ListSheetDialog) :
    BottomSheetClickListener {
    override fun onCanceled() {
        dialog.dismiss()
    }

    override fun onDismiss() {
    }

    override fun onPositiveClicked(result: Any?) {

        // A null result is stored as index 0. A result that is not an Int changes nothing and
        // sends nothing.
        if (result == null || result is Int) {
            host.sortOptionViewModel.sortSelectedData.value = result as? Int ?: 0
            // No event is sent when dialog.activity is null.
            dialog.activity?.let {
                // The code is read back from the stored value. Value 1 gives "4" on "instagram"
                // tabs and "2" on any other tab, value 2 gives "3", and any other value, 0
                // included, gives "1".
                val btnCode = when (host.sortOptionViewModel.sortSelectedData.value) {
                    1 -> {
                        if (host.tabModel()?.type == "instagram") "4" else "2"
                    }

                    2 -> {
                        "3"
                    }

                    else -> {
                        "1"
                    }
                }
                val page = host.getPage()
                val vm = it.application.getAppViewModel()
                vm?.sendRaasAT(it.applicationContext, "AA", "", page, btnCode, "")
            }
        }

    }
}
