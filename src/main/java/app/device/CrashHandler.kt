/*
 * Reports an uncaught exception through NeloReporter, then passes it to the wrapped handler, if
 * any. If reporting throws, the catch still hands it on.
 */
package app.device

class CrashHandler(
    private val delegate: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable,
    ) {
        try {
            NeloReporter.reportCrash(throwable)
            delegate?.uncaughtException(thread, throwable)
        } catch (e: Throwable) {
            delegate?.uncaughtException(thread, throwable)
        }
    }
}
