package com.selrelix.zenneto.ui.menu.profile

import androidx.lifecycle.Observer

/**
 * Shows a checked position on the profile itself: mode 0 the character, 1 the background colour,
 * 2 the border colour. Values other than a position are ignored.
 */
class ProfileChangeObserver(private val fragment: MenuProfileFragment, private val mode: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        val position = value as? Int ?: return
        val binding = fragment.binding ?: return
        when (mode) {
            0 -> fragment.changeCharacter(binding.ivMenuProfileCharacter, position)
            1 -> fragment.changeBackground(binding.vMenuProfileLevelColor, position)
            else -> fragment.changeBorder(binding.vMenuProfileLevelColor, position)
        }
    }
}
