package app.podcast2

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 구독 중인 observer가 여러 개인 경우 데이터 변화를 알지 못함.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * The one-shot flag is shared by every observer. Whichever wrapper sees it first clears it, so
     * later observers miss that value.
     */
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    @JvmField val changed = AtomicBoolean(false)

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     *
     *
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [postValue]
     *
     * @param t The new value
     */
    @MainThread
    override fun setValue(t: T?) {
        // The flag is raised before dispatch so that the observer wrapper running inside
        // super.setValue sees it.
        changed.set(true)
        super.setValue(t)
    }

    /**
     * Adds the given observer to the observers list within the lifespan of the given owner. The
     * events are dispatched on the main thread. Only one observer will be notified of changes.
     *
     * @param owner The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logger.warning(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // compareAndSet delivers each value at most once. A value set before observe() reaches the
        // first observer to attach, and only once.
        super.observe(owner, { t ->
            if (changed.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // This sends a null event. It still counts as a change, so the observer is notified.
        value = null
    }
}
