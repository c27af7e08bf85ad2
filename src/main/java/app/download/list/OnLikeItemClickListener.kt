package app.download.list

import db.LikeDB

/** A tap on a liked episode. */
interface OnLikeItemClickListener {
    fun onItemClick(item: LikeDB)
}
