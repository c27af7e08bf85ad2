/*
 * Measures how long a view stays continuously at or above a visibility threshold and fires once
 * each requested duration is reached. Each internalCheck adds the uptime elapsed since the
 * previous intersecting check to a running total, and clears that total when the view falls below
 * the threshold. Durations reached are removed from the remaining set, and the observer is
 * invalidated once that set is empty.
 */
package app.device

import android.os.SystemClock
import visibility.ImpressionCallback
import visibility.ObserverBase
import visibility.ObserverContextCallback
import visibility.ViewObserverEntry

/**
 * An intersectionPxThreshold of Int.MIN_VALUE switches internalCheck to comparing the ratio
 * instead of pixels.
 */
class VisibilityTimeObserver private constructor(
  private val intersectionRatioThreshold: Double,
  private val intersectionPxThreshold: Int,
  visibilityTimeMillisSet: Set<Long>,
  observerContextCallback: ObserverContextCallback<ViewObserverEntry>,
) : ObserverBase<ViewObserverEntry>(observerContextCallback) {

  /**
   * Negative durations are dropped, so an empty or all-negative input leaves the observer
   * invalidated from the start.
   */
  private val remainingTimeMillis: MutableSet<Long> = filterValidTimes(visibilityTimeMillisSet)

  private var accumulatedMillis: Long = 0L
  private var wasIntersecting: Boolean = false

  override var oldObserverEntry: ViewObserverEntry = ViewObserverEntry.BASE

  constructor(
    intersectionRatioThreshold: Double,
    visibilityTimeMillisSet: Set<Long>,
    observerContextCallback: ObserverContextCallback<ViewObserverEntry>,
  ) : this(intersectionRatioThreshold, Int.MIN_VALUE, visibilityTimeMillisSet, observerContextCallback)

  constructor(
    intersectionPxThreshold: Int,
    visibilityTimeMillisSet: Set<Long>,
    observerContextCallback: ObserverContextCallback<ViewObserverEntry>,
  ) : this(Double.MIN_VALUE, intersectionPxThreshold, visibilityTimeMillisSet, observerContextCallback)

  private fun filterValidTimes(times: Set<Long>): MutableSet<Long> = times
    .filter { it >= 0L }
    .toMutableSet()

  override val isInvalidated: Boolean get() = remainingTimeMillis.isEmpty()

  override fun reset(resetState: Boolean) {
    super.reset(resetState)
    oldObserverEntry = ViewObserverEntry.BASE
    accumulatedMillis = 0L
    previousTimeMillis = MIN_ENTRY_TIME
    wasIntersecting = false
  }

  override fun internalCheck(observerEntry: ViewObserverEntry) {
    val currentTimeMillis: Long = SystemClock.uptimeMillis()
    val isIntersecting = if (intersectionPxThreshold == Int.MIN_VALUE) {
      observerEntry.intersectingRatio >= intersectionRatioThreshold
    } else {
      observerEntry.intersectingPx >= intersectionPxThreshold
    }

    // Special rule for zero time for counting the first on screen frame
    if ((wasIntersecting || remainingTimeMillis.contains(0L)) && isIntersecting) {
      if (previousTimeMillis != MIN_ENTRY_TIME) {
        accumulatedMillis += currentTimeMillis - previousTimeMillis
      }
      // Several durations can complete in one check; they are removed and reported together.
      val completedTimeMillis = remainingTimeMillis
        .filter { it <= accumulatedMillis }
        .toSet()
      if (completedTimeMillis.isNotEmpty()) {
        remainingTimeMillis.removeAll(completedTimeMillis)
        fire(observerEntry)
        val callback = observerContextCallback
        if (callback is ImpressionCallback) {
          callback.onFulfilled(completedTimeMillis)
        }
      }
      previousTimeMillis = currentTimeMillis
    } else {
      // Any check below the threshold restarts the run, so only uninterrupted visibility counts
      // toward a duration.
      accumulatedMillis = 0L
      previousTimeMillis = MIN_ENTRY_TIME
    }
    wasIntersecting = isIntersecting
  }

  companion object {
    private const val MIN_ENTRY_TIME = Long.MIN_VALUE
  }

}
