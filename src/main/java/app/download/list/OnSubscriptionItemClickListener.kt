package app.download.list

import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem

/** A tap on a subscribed program's row. */
interface OnSubscriptionItemClickListener {
    fun onItemClick(item: ProgramsItem)
}
