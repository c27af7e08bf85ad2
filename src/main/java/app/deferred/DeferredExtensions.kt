package app.deferred

/** Runs [block] on the main thread once this deferred completes, with the deferred. */
fun <T> RawRequestProperties<T>.onResult(block: (RawRequestProperties<T>) -> Unit): RawRequestProperties<T> =
    addCompleteCallback({ block(it) }, TaskExecutors.UI_THREAD_EXECUTOR)

/** Blocks until this deferred completes and gives its result; throws its failure (not on the main thread). */
fun <T> RawRequestProperties<T>.await(): T? = DeferredTasks.await(this)
