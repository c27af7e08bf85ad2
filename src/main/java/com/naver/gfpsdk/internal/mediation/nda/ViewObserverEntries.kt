/*
 * Registers a RecyclerView or GridLayout with ViewObserver, together with a function that builds a
 * ViewGroupObserverEntry for that group. The function asks ViewObserver for each child's entry and
 * keeps only the intersecting ones. Each kept entry is labelled with an id: the adapter position
 * for a RecyclerView, the child index for a GridLayout.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.ViewGroupChildren
import visibility.ViewObserver

internal object ViewObserverEntries {
    fun RecyclerView.observeRecyclerView(
        context: InvalidatableObserver<ViewGroupObserverEntry>
    ) = ViewObserver.addObserverContext(this, context, ViewObserverEntries::currentRecyclerViewObserverEntry)

    /**
     * Falls back to an empty entry when the view is not a RecyclerView or has no layout manager.
     */
    internal fun currentRecyclerViewObserverEntry(targetView: View, ignoreBackgroundState: Boolean) =
        (targetView as? RecyclerView)
            ?.layoutManager
            ?.let { layoutManager ->
                // Adapter position of each attached child view.
                (0 until layoutManager.itemCount)
                    .mapNotNull {
                        // getChildAt covers attached children only and returns null beyond them.
                        // For example, with itemCount 10 and rows attached at positions 4 to 6,
                        // the map holds 4, 5 and 6; if only 5 and 6 intersect, ids 5 and 6 are
                        // emitted.
                        layoutManager.getChildAt(it)?.let { child ->
                            layoutManager.getPosition(child) to child
                        }
                    }
                    .toMap()
                    .entries
                    .mapNotNull { (adapterPosition, childView) ->
                        ViewObserver.currentObserverEntry(childView, ignoreBackgroundState)
                            ?.takeIf { entry -> entry.isIntersecting }
                            ?.let { entry -> ViewObserverEntryWithId(adapterPosition, entry) }
                    }
                    .let(::ViewGroupObserverEntry)
            }
            ?: ViewGroupObserverEntry(emptyList())

    fun GridLayout.observeGridLayout(
        context: InvalidatableObserver<ViewGroupObserverEntry>
    ) = ViewObserver.addObserverContext(this, context, ViewObserverEntries::currentGridLayoutObserverEntry)

    /**
     * Returns an empty entry when the view is not a GridLayout.
     */
    internal fun currentGridLayoutObserverEntry(targetView: View, ignoreBackgroundState: Boolean) =
        (targetView as? GridLayout)
            ?.let { ViewGroupChildren.getChildren(it) }
            ?.mapIndexedNotNull { index, childView ->
                ViewObserver.currentObserverEntry(childView, ignoreBackgroundState)
                    ?.takeIf { entry -> entry.isIntersecting }
                    ?.let { entry -> ViewObserverEntryWithId(index, entry) }
            }
            ?.toList()
            ?.let(::ViewGroupObserverEntry)
            ?: ViewGroupObserverEntry(emptyList())
}
