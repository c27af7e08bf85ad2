/*
 * Wraps per-item observer entries with their ids and derives intersecting ids, an
 * order-independent hash of all ids, and filtered copies.
 */
package com.naver.gfpsdk.internal.mediation.nda

import visibility.ObserverEntry

data class ViewGroupObserverEntry(val itemObserverEntries: List<ViewObserverEntryWithId>) : ObserverEntry {
    fun getIntersectingItemIds(): Set<Int> = itemObserverEntries
        .filter { it.entry.isIntersecting }
        .map { it.id }
        .toSet()

    /**
     * Sorting first makes the hash ignore list order: ids [3,1] and [1,3] both hash the string
     * "1,3".
     */
    fun computeIdsHash(): Int = itemObserverEntries
        .map { it.id }
        .sorted()
        .joinToString(",")
        .hashCode()

    fun isNotEmpty() = itemObserverEntries.isNotEmpty()

    fun filter(predicate: (ViewObserverEntryWithId) -> Boolean): ViewGroupObserverEntry = ViewGroupObserverEntry(
        itemObserverEntries.filter(predicate),
    )
}
