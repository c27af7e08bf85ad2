package com.selrelix.zenneto.ui.home

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem

/** Subscribed programs are the same row when their vod id is, and unchanged when all their fields are. */
class ProgramsItemDiffCallback : DiffUtil.ItemCallback<ProgramsItem>() {
    override fun areItemsTheSame(oldItem: ProgramsItem, newItem: ProgramsItem): Boolean = oldItem.vodId == newItem.vodId

    override fun areContentsTheSame(oldItem: ProgramsItem, newItem: ProgramsItem): Boolean = oldItem == newItem
}
