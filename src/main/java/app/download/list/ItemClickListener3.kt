package app.download.list

import app.db.dao.LikeDb

/** A tap on a liked episode. */
interface ItemClickListener3 {
    fun onItemClick(item: LikeDb)
}
