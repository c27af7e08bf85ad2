/*
 * Decides when a view has been visible enough, for long enough, to count as exposed, and fires
 * both on entering and on leaving exposure. Each check compares the entry's intersecting ratio
 * with thresholdRatio and adds up the time between consecutive qualifying checks. It fires once
 * the sum reaches durationThresholdMillis. reset clears the timing so that observation starts
 * over.
 */
package app.device

import android.os.SystemClock
import visibility.ObserverBase
import visibility.ObserverContextCallback
import visibility.ViewObserverEntry
import java.util.concurrent.atomic.AtomicBoolean

internal class ViewExposureObserver(
    private val thresholdRatio: Double,
    private val durationThresholdMillis: Long,
    observerContextCallback: ObserverContextCallback<ViewObserverEntry>,
) : ObserverBase<ViewObserverEntry>(observerContextCallback) {

    override val fired: AtomicBoolean = AtomicBoolean(false)
    override var oldObserverEntry: ViewObserverEntry = ViewObserverEntry.Companion.BASE

    /**
     * Time visible above the threshold since the current streak began. Any check below the
     * threshold sets it back to zero.
     */
    private var visibleAccumulatedMillis: Long = 0L
    private var wasIntersecting = false
    private var isExposed = false

    override val isInvalidated: Boolean
        get() = false

    override fun reset(ignoreChanged: Boolean) {
        super.reset(ignoreChanged)
        oldObserverEntry = ViewObserverEntry.Companion.BASE
        visibleAccumulatedMillis = 0L
        previousTimeMillis = Long.MIN_VALUE
        wasIntersecting = false
        isExposed = false
    }

    override fun internalCheck(newObserverEntry: ViewObserverEntry) {
        val nowMillis = SystemClock.uptimeMillis()

        val intersecting = newObserverEntry.intersectingRatio >= thresholdRatio
        // Time is counted only from the second consecutive qualifying check. For example, with a
        // threshold of 1000 and checks at 0, 100, 600 and 1100 ms, timing starts at 100 and fires
        // at 1100. With a duration threshold of 0, the very first qualifying check fires.
        if ((wasIntersecting || durationThresholdMillis == 0L) && intersecting) {
            if (previousTimeMillis != Long.MIN_VALUE) {
                visibleAccumulatedMillis += nowMillis - previousTimeMillis
            }

            // isExposed keeps the event from firing again on every later visible check.
            if (!isExposed && visibleAccumulatedMillis >= durationThresholdMillis) {
                isExposed = true
                this.fire(newObserverEntry)
                fired.set(true)
            }
            previousTimeMillis = nowMillis
        } else {
            // Falling below the ratio while still partly intersecting resets the timer but does
            // not fire. Because isExposed stays true, returning above the threshold afterwards
            // fires nothing until the view leaves fully.
            if (isExposed && !newObserverEntry.isIntersecting) {
                // get off to exposure
                isExposed = false
                this.fire(newObserverEntry)
                fired.set(true)
            }
            visibleAccumulatedMillis = 0L
            previousTimeMillis = Long.MIN_VALUE
        }

        wasIntersecting = intersecting
    }
}
