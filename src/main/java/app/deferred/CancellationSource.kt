/*
 * Keeps a cancellation flag and a list of callbacks. cancel() sets the flag once, under a lock,
 * and runs every registered callback. The token, created on first request, reads and adds to this
 * same shared state.
 */
package app.deferred

class CancellationSource {

    private val lazyToken = lazy { CancellationTokenImpl(this) }
    internal var cancelled = false
    internal val lock = Any()
    internal val runnables = ArrayList<Runnable>()

    private fun getTokenImpl(): CancellationTokenImpl {
        return lazyToken.value
    }

    fun getToken(): CancellationToken {
        return getTokenImpl()
    }

    fun cancel() {
        // This is an unlocked fast path. The flag is checked again under the lock, so two
        // concurrent calls run the callbacks only once.
        if (cancelled) {
            return
        }
        synchronized(lock) {
            if (cancelled) {
                return
            }
            cancelled = true
            for (item in runnables) {
                item.run()
            }
        }
    }
}
