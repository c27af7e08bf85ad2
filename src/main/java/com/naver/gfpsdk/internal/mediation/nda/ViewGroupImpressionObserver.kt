/*
 * Joins several visibility observers into one impression observer for a view group. Each check
 * keeps only the intersecting entries and fires them if there are any. The secondary constructor's
 * callback passes the new entry to every context that is not yet invalidated. The observer counts
 * as invalidated only once all contexts are, which is also true for an empty list.
 */
package com.naver.gfpsdk.internal.mediation.nda

import visibility.ObserverContextCallback

class ViewGroupImpressionObserver(
    callback: ObserverContextCallback<ViewGroupObserverEntry>,
    private val viewGroupImpressionContexts: List<VisibilityObserver>
): InvalidatableObserver<ViewGroupObserverEntry>(callback) {

    constructor(viewGroupImpressionContexts: List<VisibilityObserver>) : this(
        ObserverContextCallback { _: ViewGroupObserverEntry, newEntry: ViewGroupObserverEntry ->
            // Forward the new entry to every context that is still active
            viewGroupImpressionContexts.forEach {
                if (!it.isInvalidated) {
                    it.check(newEntry)
                }
            }
        },
        viewGroupImpressionContexts
    )

    override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(emptyList())

    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        // If no child intersects, nothing fires, so no context is checked on that pass.
        val intersectingEntry = observerEntry.filter {
            it.entry.isIntersecting
        }.takeIf {
            it.isNotEmpty()
        }

        intersectingEntry?.let {
            fire(it)
        }
    }

    override val isInvalidated: Boolean
        get() = viewGroupImpressionContexts.all {
            it.isInvalidated
        }
}
