package com.selrelix.zenneto.ui.menu.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.playlist.ViewUtils

/** Spaces the characters of the horizontal profile list: a gap after every item but the last. */
class CharacterItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.right = ViewUtils.dpToPx(view.context, 8f)
        }
    }
}
