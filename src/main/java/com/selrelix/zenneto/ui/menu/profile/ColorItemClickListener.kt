package com.selrelix.zenneto.ui.menu.profile

/** A tap on a background colour of the profile editor, by its position. */
interface ColorItemClickListener {
    fun onItemClick(position: Int)
}
