/*
 * Reads the recent-play table's total row count into the caller's IntRef, and throws
 * NullPointerException when the context, database or count is null.
 */
package app.menu.callbacks

import logging.Logger
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import kotlin.jvm.internal.Ref

suspend fun countRecentPlays(fragment: MenuMyZennetoFragment, count: Ref.IntRef) {
    val rpDB = RecentPlayDatabase.getInstance(fragment.context?.applicationContext!!)
    val db = rpDB?.recentPlayDB()
    count.element = (db?.getTotalCount())!!
    Logger.info("db count : ${count.element}")
}
