package app.video.provider

import logging.Logger

// Yields null instead of failing when a provider cannot be created
internal class SafeIterator<T>(val unsafe: Iterator<T>) : Iterator<T?> {

    /**
     * An entry whose creation throws is logged and returned as null, so iteration goes on past it;
     * callers must drop the nulls.
     */
    override fun next(): T? {
        return runCatching { unsafe.next() }.apply {
            exceptionOrNull()?.let { Logger.w("VideoPlayerProvider", "failed to create provider. error=%s", it) }
        }.getOrNull()
    }

    /**
     * Passes straight through, so a failure in hasNext is not caught.
     */
    override fun hasNext(): Boolean {
        return unsafe.hasNext()
    }

}
