package visibility

import java.util.concurrent.atomic.AtomicBoolean

/**
 * An observer of a view's entries: each check hands the new entry to [internalCheck] unless the
 * observer is invalidated, then keeps it as the old entry; [fire] tells the callback.
 */
abstract class ObserverBase<T>(protected val observerContextCallback: ObserverContextCallback<T>) {
    /** Whether the observer has fired since its last reset. */
    open val fired: AtomicBoolean = AtomicBoolean(false)

    abstract var oldObserverEntry: T

    /** Uptime of the previous sample that counted, Long.MIN_VALUE before the first. */
    protected var previousTimeMillis: Long = Long.MIN_VALUE

    /** An invalidated observer ignores further checks. */
    abstract val isInvalidated: Boolean

    fun check(entry: T) {
        if (isInvalidated) return
        internalCheck(entry)
        oldObserverEntry = entry
    }

    protected abstract fun internalCheck(observerEntry: T)

    protected fun fire(entry: T) {
        observerContextCallback.onChanged(oldObserverEntry, entry)
    }

    /** Starts over: not fired and no earlier sample. */
    open fun reset(force: Boolean) {
        fired.set(false)
        previousTimeMillis = Long.MIN_VALUE
    }
}
