package logging

import ads.sdk.LogLevel
import android.util.Log

/**
 * The app's log: the app's calls (info, debug, error, warning, dv) under the tag that the application sets,
 * and the ad code's calls (v, d, i, w, e) under their own tag, with String.format arguments.
 * In release mode debug and verbose lines are dropped; setLogLevel drops what is below its level.
 */
object Logger {
    private var logTag = "Logger"
    private var releaseMode = false
    private var level = LogLevel.VERBOSE

    @JvmStatic fun setLogTag(tag: String) { logTag = tag }
    @JvmStatic fun setReleaseMode(release: Boolean) { releaseMode = release }
    @JvmStatic fun setLogLevel(logLevel: LogLevel) { level = logLevel }

    @JvmStatic fun verbose(msg: String?) = print(Log.VERBOSE, logTag, msg)
    @JvmStatic fun debug(msg: String?) = print(Log.DEBUG, logTag, msg)
    @JvmStatic fun dv(msg: String?) = print(Log.VERBOSE, logTag, msg)
    @JvmStatic fun info(msg: String?) = print(Log.INFO, logTag, msg)
    @JvmStatic fun warning(msg: String?) = print(Log.WARN, logTag, msg)
    @JvmStatic fun error(msg: String?) = print(Log.ERROR, logTag, msg)
    @JvmStatic fun error(msg: String?, t: Throwable?) = print(Log.ERROR, logTag, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))
    @JvmStatic fun error(t: Throwable?) = print(Log.ERROR, logTag, Log.getStackTraceString(t))

    @JvmStatic fun d(msg: String?) = print(Log.DEBUG, logTag, msg)
    @JvmStatic fun e(msg: String?) = print(Log.ERROR, logTag, msg)
    @JvmStatic fun v(tag: String, msg: String?, vararg args: Any?) = print(Log.VERBOSE, tag, format(msg, args))
    @JvmStatic fun d(tag: String, msg: String?, vararg args: Any?) = print(Log.DEBUG, tag, format(msg, args))
    @JvmStatic fun i(tag: String, msg: String?, vararg args: Any?) = print(Log.INFO, tag, format(msg, args))
    @JvmStatic fun w(tag: String, msg: String?, vararg args: Any?) = print(Log.WARN, tag, format(msg, args))
    @JvmStatic fun e(tag: String, msg: String?, vararg args: Any?) = print(Log.ERROR, tag, format(msg, args))

    /** Writes a marker line with the caller's thread, for tracing where a call came from. */
    @JvmStatic fun dump() = print(Log.DEBUG, logTag, "dump: " + Thread.currentThread().stackTrace.drop(3).take(5).joinToString(" <- "))

    private fun format(msg: String?, args: Array<out Any?>): String? {
        if (msg == null || args.isEmpty()) return msg
        val throwable = args.lastOrNull() as? Throwable
        val text = try { String.format(msg, *args) } catch (e: java.util.IllegalFormatException) { msg }
        return if (throwable != null) text + "\n" + Log.getStackTraceString(throwable) else text
    }

    private fun print(priority: Int, tag: String, msg: String?) {
        if (releaseMode && priority < Log.INFO) return
        if (priority < level.code) return
        Log.println(priority, tag, msg ?: "null")
    }
}
