/*
 * Runs raw HTTP requests as RequestTask items on deferred queues, either blocking until the
 * response arrives or handing it to a callback.
 */
package app.device

import app.concurrent.Preconditions
import app.deferred.DeferredQueue
import app.http.RawRequest
import app.http.RawResponse
import app.device.RequestTask.ResponseCallback
import java.util.concurrent.TimeUnit

object RequestDispatcher {
  @JvmStatic
  fun executeRequest(
    request: RawRequest,
    timeout: Long,
  ): RawResponse? {
    // Blocks the calling thread, so it must not run on the main thread.
    Preconditions.checkNotMainThread()
    // A non-positive timeout uses the immediate queue and waits with no limit; a positive one uses
    // the IO queue and waits that many milliseconds.
    return if (timeout <= 0) {
      val task =
        RequestTask(DeferredQueue.IMMEDIATE_DEFERRED_QUEUE, request)
      DeferredQueue.IMMEDIATE_DEFERRED_QUEUE.enqueue(task)
      task.get()
    } else {
      val task =
        RequestTask(DeferredQueue.IO_DEFERRED_QUEUE, request)
      DeferredQueue.IO_DEFERRED_QUEUE.enqueue(task)
      task.get(
        timeout,
        TimeUnit.MILLISECONDS,
      )
    }
  }

  @JvmStatic
  @Throws(Exception::class)
  fun enqueueRequest(
    request: RawRequest,
    callback: ResponseCallback,
  ) {
    DeferredQueue.IO_DEFERRED_QUEUE.enqueue(
      RequestTask(
        DeferredQueue.IO_DEFERRED_QUEUE,
        request,
        callback,
      ),
    )
  }
}
