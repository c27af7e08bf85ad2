package app.concurrent

/**
 * Takes off the wrapper an executor puts around a task's own exception.
 */
object ExceptionUnwrapper {
    /** The cause of e when e is of the wrapper class and its cause is an Exception, else e. */
    @JvmStatic
    fun unwrapException(e: Exception, wrapperClass: Class<out Exception>): Exception {
        val cause = e.cause
        return if (wrapperClass.isInstance(e) && cause is Exception) cause else e
    }
}
