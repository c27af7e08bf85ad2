package app.podcast2

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The first child adapter of type T in this list's ConcatAdapter, or null when the list has no
 * ConcatAdapter or no such child.
 */
inline fun <reified T> RecyclerView.findConcatChild(): T? {
    return (adapter as? ConcatAdapter)?.adapters?.firstOrNull { it is T } as? T
}
