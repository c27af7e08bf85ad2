package app.concurrent

/**
 * Run by a DualDelayTimer when its delay expires, told whether the timer was started since its
 * last stop.
 */
fun interface ExpiryCallback {
    fun run(started: Boolean)
}
