package app.device

class CrashHandler(
    private val delegate: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        t: Thread,
        th: Throwable,
    ) {
        // The delegate is still called if reporting throws. If the delegate itself throws, it is
        // called a second time from the catch.
        try {
            NeloReporter.reportCrash(th)
            delegate?.uncaughtException(t, th)
        } catch (e: Throwable) {
            delegate?.uncaughtException(t, th)
        }
    }
}
