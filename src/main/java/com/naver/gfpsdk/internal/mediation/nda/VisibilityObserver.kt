/*
 * Tracks how long each child of a view group stays visible and fires when the set of qualifying
 * children changes. Each check adds the elapsed time to every child that passes the pixel or ratio
 * threshold. A child whose total reaches visibilityTimeMillis is marked reported.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import visibility.ObserverContextCallback

class VisibilityObserver(
    callback: ObserverContextCallback<ViewGroupObserverEntry>,
    private val childViewCount: Int,
    private val visibilityTimeMillis: Long,
    private val visibilityPx: Int = Int.MIN_VALUE,
    private val visibilityRatio: Double = 0.0,
    private val oneTime: Boolean = true
) : InvalidatableObserver<ViewGroupObserverEntry>(callback) {
    private var lastFiredCount = 0

    val durationMap: MutableMap<Int, Long> = HashMap(childViewCount)
    val reportedMap: MutableMap<Int, Boolean> = HashMap(childViewCount)

    public override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(emptyList())

    @AnyThread
    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        val now = SystemClock.uptimeMillis()
        // When previousTimeMillis is not positive, the check adds 0 ms.
        val deltaTimeMillis = if (previousTimeMillis > 0L) {  now - previousTimeMillis } else  { 0L }

        val filtered: ViewGroupObserverEntry = observerEntry.filter {
            meetsVisibilityActualThreshold(it) && meetsVisibilityTimeThreshold(it, deltaTimeMillis)
        }

        previousTimeMillis = now;

        if (filtered.isNotEmpty()) {
            filtered.computeIdsHash().let {
                // Fires only when the hash of qualifying ids differs from the last one fired, so
                // an unchanged set does not fire again.
                if (it != lastFiredCount) {
                    lastFiredCount = it
                    fire(filtered)
                }
            }
        }
    }

    override val isInvalidated: Boolean
        get() = if (oneTime) {
            // True only when reportedMap holds childViewCount entries and all of them are true.
            // Observers that are not one-time never invalidate.
            reportedMap.values.takeIf { it.size == childViewCount }?.all { it } ?: false
        } else { false }

    @UiThread
    override fun reset(inBackground: Boolean) {
        super.reset(inBackground)
        oldObserverEntry = ViewGroupObserverEntry(emptyList())
    }

    private fun meetsVisibilityActualThreshold(viewObserverEntry: ViewObserverEntryWithId): Boolean {
        // Int.MIN_VALUE means no pixel threshold, so the ratio threshold applies instead. In
        // one-time mode, children already reported are excluded.
        return ((if (visibilityPx == Int.MIN_VALUE) {
            viewObserverEntry.entry.intersectingRatio >= visibilityRatio
        } else {
            viewObserverEntry.entry.intersectingPx >= visibilityPx
        })  && (!oneTime || reportedMap[viewObserverEntry.id] != true))
    }

    private fun meetsVisibilityTimeThreshold(viewObserverEntry: ViewObserverEntryWithId, timeDiff: Long): Boolean {
        // Time accumulates per id and is not cleared here when a child drops out. With a 1000 ms
        // threshold and checks 400 ms apart, the total goes 400, 800, 1200, so the child qualifies
        // on the third check.
        val duration = (durationMap[viewObserverEntry.id] ?: 0L) + timeDiff
        durationMap[viewObserverEntry.id] = duration
        return if (duration >= visibilityTimeMillis) {
            reportedMap[viewObserverEntry.id] = true
            true
        } else {
            false
        }
    }
}
