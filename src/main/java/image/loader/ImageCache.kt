/*
 * Keeps decoded, scaled bitmaps in a shared in-memory LRU cache and loads missing ones through
 * deferred tasks. Each entry point first looks up request.key; a hit is returned or passed to the
 * callback at once, and a miss becomes a LoadTask. The task opens and decodes the image, scales
 * it, stores it under the same key, and then reports to the callback if it has one. Every read and
 * write of the cache happens inside synchronized(cache).
 */
package image.loader

import android.graphics.Bitmap
import android.util.LruCache
import app.concurrent.Preconditions
import android.graphics.BitmapFactory
import app.deferred.DeferredQueue
import app.deferred.DeferredTask
import app.device.SdkRuntime
import app.network.ServerAddress
import java.net.URL


import java.util.concurrent.TimeUnit

object ImageCache {

    /**
     * Upper bound in kilobytes, the same unit SizedBitmapCache uses to size each entry.
     */
    private const val MAX_SIZE_KB = 20480

    // Intentionally empty; calling it only forces this object to be initialized
    @JvmStatic
    fun init() {
    }

    private val queue = DeferredQueue.IO_DEFERRED_QUEUE

    /**
     * Capacity is the smaller of MAX_SIZE_KB and an eighth of the maximum heap in KB. A 128 MB
     * heap gives 16384; a 512 MB heap gives 65536, which is capped to 20480.
     */
    private val cache: LruCache<String, Bitmap> by lazy {
        SizedBitmapCache(
            MAX_SIZE_KB.coerceAtMost(
                (Runtime.getRuntime().maxMemory() / (1024 * 8)).toInt()
            )
        )
    }

    @JvmStatic
    @Throws(Exception::class)
    fun loadBlocking(
        request: ImageRequest,
        timeoutMills: Long
    ): Bitmap? {
        Preconditions
            .checkNotMainThread()

        var bitmap = synchronized(cache) {
            cache.get(request.key)
        }
        if (bitmap == null) {
            // A non-positive timeout puts the task on the immediate queue and calls get() with no
            // timeout. Otherwise the task goes on the IO queue and get() is limited to
            // timeoutMills milliseconds. These tasks carry no callback, so only the returned value
            // reports the result.
            bitmap = if (timeoutMills <= 0) {
                LoadTask(DeferredQueue.IMMEDIATE_DEFERRED_QUEUE, request)
                    .apply(DeferredQueue.IMMEDIATE_DEFERRED_QUEUE::enqueue)
                    .`get`()
            } else {
                LoadTask(DeferredQueue.IO_DEFERRED_QUEUE, request)
                    .apply(DeferredQueue.IO_DEFERRED_QUEUE::enqueue)
                    .`get`(timeoutMills, TimeUnit.MILLISECONDS)
            }
        }
        return bitmap
    }

    @JvmStatic
    fun load(request: ImageRequest, callback: ImageCallback) {
        val bitmap = synchronized(cache) { cache.get(request.key) }
        // A hit invokes the callback straight away on the caller's thread, while a miss is
        // reported later by the task.
        if (bitmap != null) {
            callback.onResponse(request, bitmap)
        } else {
            queue.enqueue(
                LoadTask(
                    queue = queue,
                    request = request,
                    callback = callback,
                )
            )
        }
    }

    @JvmStatic
    fun loadAll(
        requests: Collection<ImageRequest>,
        callback: ImageCallback
    ) {
        Preconditions.checkCollectionElementsNotNull(requests, "image requests")

        // Hits are answered one by one during the loop. Misses are collected and handed to the
        // queue in a single enqueue call, which is skipped when there are none.
        val loadTasks = ArrayList<LoadTask>()
        for (request in requests) {
            val bitmap = synchronized(cache) { cache.get(request.key) }
            if (bitmap != null) {
                callback.onResponse(request, bitmap)
            } else {
                loadTasks += LoadTask(
                    queue = queue,
                    request = request,
                    callback = callback,
                )
            }
        }
        if (loadTasks.isNotEmpty()) {
            queue.enqueue(loadTasks)
        }
    }

    /**
     * Reads the image at the request's address (a web address through the server setting, or a
     * content or file address through the resolver), scales it and keeps it in the cache.
     */
    private class LoadTask(
        queue: DeferredQueue,
        private val request: ImageRequest,
        private val callback: ImageCallback? = null,
    ) : DeferredTask<Bitmap?>(queue, request) {
        override fun apply(): Bitmap? {
            val uri = request.uri
            val stream = when (uri.scheme) {
                "http", "https" -> URL(ServerAddress.of(uri.toString())).openStream()
                else -> SdkRuntime.applicationContext?.contentResolver?.openInputStream(uri)
            } ?: throw IllegalStateException("Can't open $uri")
            // use closes the stream even if decoding throws, and a null decode result becomes an
            // IllegalStateException.
            val decoded = stream.use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("Can't decode $uri")
            // With a scale of exactly 1.0 the decoded bitmap is kept as is. Otherwise each side is
            // multiplied and floored at 1, so 1000x600 at 0.5 gives 500x300 and at 0.0001 gives
            // 1x1.
            val bitmap = if (request.scale == 1.0) decoded else Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * request.scale).toInt().coerceAtLeast(1),
                (decoded.height * request.scale).toInt().coerceAtLeast(1),
                true,
            )
            // The scaled bitmap is what gets cached, so later hits under this key skip both
            // opening and decoding.
            synchronized(cache) { cache.put(request.key, bitmap) }
            return bitmap
        }

        /**
         * A null result is not forwarded to the callback.
         */
        override fun onResponse(response: Bitmap?) {
            if (response != null) callback?.onResponse(request, response)
        }

        override fun onFailure(exception: Exception) {
            callback?.onFailure(request, exception)
        }
    }
}
