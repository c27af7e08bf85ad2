/*
 * Watches view entries and fires its callback once an entry reports the view attached, then marks
 * itself fired so it counts as invalidated. A reset also puts the old entry back to the base
 * entry.
 */
package app.device

import visibility.ObserverBase
import visibility.ObserverContextCallback
import visibility.ViewObserverEntry

internal class AttachedObserver(
    observerContextCallback: ObserverContextCallback<ViewObserverEntry>
) : ObserverBase<ViewObserverEntry>(observerContextCallback) {

    override var oldObserverEntry: ViewObserverEntry = ViewObserverEntry.BASE

    override val isInvalidated: Boolean
        get() = fired.get()

    override fun reset(force: Boolean) {
        super.reset(force)
        oldObserverEntry = ViewObserverEntry.BASE
    }

    /**
     * Detached entries leave the state untouched.
     */
    override fun internalCheck(observerEntry: ViewObserverEntry) {
        if (observerEntry.attached) {
            fire(observerEntry)
            fired.set(true)
        }
    }
}
