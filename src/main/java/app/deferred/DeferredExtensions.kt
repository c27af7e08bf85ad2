package app.deferred

/** Runs [block] on the main thread once this deferred completes, with the deferred. */
fun <T> Deferred<T>.onResult(block: (Deferred<T>) -> Unit): Deferred<T> =
    addCompleteCallback({ block(it) }, TaskExecutors.UI_THREAD_EXECUTOR)

/** Blocks until this deferred completes and gives its result; throws its failure (not on the main thread). */
fun <T> Deferred<T>.await(): T? = DeferredTasks.await(this)
