/*
 * Wraps a coroutine context as an AutoCloseable scope, so closing it cancels the context's Job and
 * with it the coroutines launched there.
 */
package app.viewmodel2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable,
    CoroutineScope {
    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

    override fun close() {
        coroutineContext.cancel()
    }
}
