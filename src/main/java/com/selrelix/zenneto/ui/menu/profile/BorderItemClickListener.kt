package com.selrelix.zenneto.ui.menu.profile

/** A tap on a border colour of the profile editor, by its position. */
interface BorderItemClickListener {
    fun onItemClick(position: Int)
}
