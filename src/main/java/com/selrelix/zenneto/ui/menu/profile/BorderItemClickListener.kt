package com.selrelix.zenneto.ui.menu.profile

import android.view.View

/** A tap on a border colour of the profile editor: the view, its position, and 0 lock image / 1 colour ring. */
interface BorderItemClickListener {
    fun onItemClick(view: View, position: Int, which: Int)
}
