package com.selrelix.zenneto.ui.menu

import androidx.activity.OnBackPressedCallback

/** Back on a program's downloads does what its back button does: back to the list, with the tab to show. */
class DownloadDetailBackCallback(private val fragment: MyZennetoDownloadDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.binding?.ivMenuMyZennetoDownloadDetailBack?.let { fragment.onClick(it) }
    }
}
