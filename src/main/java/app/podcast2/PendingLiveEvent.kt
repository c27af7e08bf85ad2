package app.podcast2

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Values are dropped while an earlier one is pending, until resetPending() is called.
 */
class PendingLiveEvent : MutableLiveData<Any?>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    @JvmField val pending = AtomicBoolean(false)

    /**
     * Sets the value unless a value is already pending. If there are active observers, the
     * value will be dispatched to them.
     *
     *
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [postValue]
     *
     * @param t The new value
     */
    @MainThread
    override fun setValue(t: Any?) {
        // postValue ends in setValue on the main thread, so posted values are dropped by this
        // check as well.
        if(pending.get() == false) {
            pending.set(true)
            super.setValue(t)
        }
    }

    fun isPending(): Boolean {
        return pending.get()
    }

    /**
     * The next setValue is accepted only after this call.
     */
    fun resetPending() {
        pending.set(false)
    }

    /**
     * Adds the given observer to the observers list within the lifespan of the given owner. The
     * events are dispatched on the main thread.
     *
     * @param owner The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        if (hasActiveObservers()) {
            Logger.warning(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // 등록된 observer 수만큼 호출됨....
        super.observe(owner, { t ->
            observer.onChanged(t)
        })
    }

    /**
     * Sets a null value.
     */
    @MainThread
    fun call() {
        value = null
    }

}
