/*
 * A single Runnable reposts itself on the main looper every CHECK_INTERVAL_MILLIS while observing
 * is set. Each run builds a fresh entry with entryOf and compares it with lastEntry. Attach
 * callbacks run when attached goes from false to true, and exposure callbacks run when the visible
 * pixels or the attachment change. Each impression tracks how long its condition has held without
 * a break. Observers are added first and observe starts the loop; unobserve stops it, and
 * disconnect also drops every observer.
 */
package visibility

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

/**
 * Watches one ad view on the main thread, looking at it every CHECK_INTERVAL_MILLIS while it
 * observes, and tells its observers when the view is attached, when its visible part changes
 * (exposure), and when it has shown enough of itself for long enough (impression, each time once).
 * Unless observing in the background was asked for, looks are skipped while the view's window is
 * hidden.
 */
class ViewObserver private constructor(private var view: View) {

    fun interface EntryCallback {
        fun onChanged(entry: ViewObserverEntry, previousEntry: ViewObserverEntry)
    }

    /**
     * visibleSince is the uptime when the current unbroken run of isMet began, or -1 when there is
     * none. fulfilled holds the times already reported, so each one fires once.
     */
    private class Impression(
        val isMet: (ViewObserverEntry) -> Boolean,
        val visibleTimes: Set<Long>,
        val callback: ImpressionCallback,
    ) {
        var visibleSince = -1L
        val fulfilled = mutableSetOf<Long>()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val attachCallbacks = mutableListOf<EntryCallback>()
    private val exposureCallbacks = mutableListOf<EntryCallback>()
    private val impressions = mutableListOf<Impression>()
    /**
     * BASE is unattached, so the first look at an attached view counts as both an attach and an
     * exposure change.
     */
    private var lastEntry = ViewObserverEntry.BASE
    private var observeInBackground = false
    private var observing = false
    private val check = object : Runnable {
        override fun run() {
            look()
            if (observing) handler.postDelayed(this, CHECK_INTERVAL_MILLIS)
        }
    }

    fun addAttachObserver(callback: EntryCallback) = apply { attachCallbacks += callback }

    fun addExposureChangeObserver(callback: EntryCallback) = apply { exposureCallbacks += callback }

    /** The view must show at least [pixels] pixels for [visibleTimeMillis]. */
    fun addImpressionObserver(pixels: Int, visibleTimeMillis: Long, callback: ImpressionCallback) = apply {
        // This check needs no isIntersecting, so a pixels value of 0 or less is met by any
        // attached look, even with nothing on screen.
        impressions += Impression({ it.intersectingPx >= pixels }, setOf(visibleTimeMillis), callback)
    }

    /** The view must show at least [ratio] of itself for [visibleTimeMillis]. */
    fun addImpressionObserver(ratio: Double, visibleTimeMillis: Long, callback: ImpressionCallback) =
        addImpressionObserver(ratio, setOf(visibleTimeMillis), callback)

    /** Like the one above for several visible times; the callback hears each time that is met. */
    fun addImpressionObserver(ratio: Double, visibleTimesMillis: Set<Long>, callback: ImpressionCallback) = apply {
        impressions += Impression({ it.isIntersecting && it.intersectingRatio >= ratio }, visibleTimesMillis, callback)
    }

    @JvmOverloads
    fun observe(observeInBackground: Boolean = false) {
        this.observeInBackground = observeInBackground
        // A second observe call only updates the background flag and posts nothing, so only one
        // loop runs at a time.
        if (!observing) {
            observing = true
            handler.post(check)
        }
    }

    fun observe(view: View, observeInBackground: Boolean) {
        this.view = view
        observe(observeInBackground)
    }

    fun unobserve() {
        observing = false
        handler.removeCallbacks(check)
        // Visible runs restart from zero after the next observe. fulfilled times are kept, so they
        // are not reported again.
        impressions.forEach { it.visibleSince = -1L }
    }

    fun disconnect() {
        unobserve()
        attachCallbacks.clear()
        exposureCallbacks.clear()
        impressions.clear()
    }

    private fun look() {
        val inBackground = view.windowVisibility != View.VISIBLE
        // When the window is hidden and background looks are off, every visible run is broken and
        // lastEntry is left as it was, so no callback runs.
        if (inBackground && !observeInBackground) {
            impressions.forEach { it.visibleSince = -1L }
            return
        }
        val entry = entryOf(view, inBackground)
        val previous = lastEntry
        lastEntry = entry
        // The copies let a callback add or remove observers during dispatch without a
        // ConcurrentModificationException.
        if (entry.attached && !previous.attached) attachCallbacks.toList().forEach { it.onChanged(entry, previous) }
        if (entry.intersectingPx != previous.intersectingPx || entry.attached != previous.attached) {
            exposureCallbacks.toList().forEach { it.onChanged(entry, previous) }
        }
        val now = SystemClock.uptimeMillis()
        for (impression in impressions.toList()) {
            if (!entry.attached || !impression.isMet(entry)) {
                impression.visibleSince = -1L
                continue
            }
            if (impression.visibleSince < 0) impression.visibleSince = now
            // Example with times {1000, 3000}: the first qualifying look sets visibleSince, so the
            // elapsed time is 0. A look 1000 ms later reports {1000}, a look at 3000 ms reports
            // {1000, 3000}, and the impression is then removed. A break in between resets
            // visibleSince, and the clock starts over.
            val met = impression.visibleTimes.filter { now - impression.visibleSince >= it && it !in impression.fulfilled }
            if (met.isEmpty()) continue
            impression.fulfilled += met
            if (impression.visibleTimes.size == 1) {
                impression.callback.onFulfilled(entry, previous)
            } else {
                impression.callback.onFulfilled(impression.fulfilled.toSet())
            }
            if (impression.fulfilled.size == impression.visibleTimes.size) impressions -= impression
        }
    }

    companion object {
        const val CHECK_INTERVAL_MILLIS = 100L

        @JvmStatic
        fun addAttachObserver(view: View, callback: EntryCallback) = ViewObserver(view).addAttachObserver(callback)

        @JvmStatic
        fun addExposureChangeObserver(view: View, callback: EntryCallback) =
            ViewObserver(view).addExposureChangeObserver(callback)

        /** How much of the view is on screen now. */
        @JvmStatic
        fun entryOf(view: View, inBackground: Boolean = false): ViewObserverEntry {
            val attached = view.isAttachedToWindow
            val rect = Rect()
            // Zero width or height counts as not visible, which also keeps the ratio below from
            // dividing by zero.
            val visible = attached && view.isShown && view.width > 0 && view.height > 0 &&
                view.getLocalVisibleRect(rect)
            if (!visible) return ViewObserverEntry(null, 0.0, 0, false, false, false, attached, inBackground)
            val px = rect.width() * rect.height()
            return ViewObserverEntry(
                rect,
                px.toDouble() / (view.width * view.height),
                px,
                px > 0,
                rect.left <= 0 && rect.right >= view.width && rect.top <= view.height / 2 && rect.bottom >= view.height / 2,
                rect.top <= 0 && rect.bottom >= view.height && rect.left <= view.width / 2 && rect.right >= view.width / 2,
                attached,
                inBackground,
            )
        }
    }
}
