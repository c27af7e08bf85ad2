/*
 * Exposes a CancellationSource's flag and callback list as a token. register() takes the source's
 * lock, so a callback added while cancel() runs waits, then runs at once instead of being lost.
 */
package app.deferred

internal class CancellationTokenImpl(private val source: CancellationSource) :
    CancellationToken {

    override fun isCancellationRequested(): Boolean {
        return source.cancelled
    }

    override fun register(runnable: Runnable): CancellationToken {
        synchronized(source.lock) {
            if (source.cancelled) {
                runnable.run()
            } else {
                source.runnables.add(runnable)
            }
        }
        return this
    }
}
