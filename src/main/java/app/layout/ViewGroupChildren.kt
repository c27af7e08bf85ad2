/*
 * get returns null outside 0 until childCount; getChildren lists every child in index order.
 */
package app.layout

import android.view.View
import android.view.ViewGroup

/**
 * Reads a view group's children.
 */
object ViewGroupChildren {
    @JvmStatic
    fun get(group: ViewGroup, index: Int): View? = group.getChildAt(index)

    @JvmStatic
    fun getChildren(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
}
