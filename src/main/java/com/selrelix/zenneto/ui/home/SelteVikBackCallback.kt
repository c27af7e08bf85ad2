package com.selrelix.zenneto.ui.home

import androidx.activity.OnBackPressedCallback

/**
 * Back on the log screen first closes the emoticon popup; with no popup open the press goes on to
 * the activity.
 */
class SelteVikBackCallback(private val fragment: SelteVikFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.dismissEmoticonIfNeeded()) return
        isEnabled = false
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        isEnabled = true
    }
}
