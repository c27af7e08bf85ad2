package app.download.list

import db.LikeDB

/** A tap on a liked episode. */
interface ItemClickListener3 {
    fun onItemClick(item: LikeDB)
}
