/*
 * Checks throwables, including their causes, and threads for stack frames whose class names start
 * with the fixed package prefix or any caller-given prefix, and renders throwables as text.
 */
package app.device

import java.io.PrintWriter
import java.io.StringWriter

internal object ThrowableUtils {
    private const val PACKAGE_PREFIX = "com.naver.ads."

    private fun startsWithAnyPrefix(fullName: String, prefixes: Collection<String>): Boolean {
        // The fixed prefix is always included, so an empty prefixes collection still matches that
        // package.
        return listOf(PACKAGE_PREFIX)
            .plus(prefixes)
            .any { fullName.startsWith(it) }
    }

    @JvmStatic
    fun hasStackTraceFrom(throwable: Throwable?, prefixes: Collection<String>): Boolean {
        var current = throwable
        var prev: Throwable? = null
        // Walks the cause chain, stopping at a null cause or when a cause equals the throwable
        // just checked.
        while (current != null && current != prev) {
            if (current.stackTrace.any { startsWithAnyPrefix(it.className, prefixes) }) {
                return true
            }
            prev = current
            current = current.cause
        }
        return false
    }

    @JvmStatic
    fun threadHasStackTraceFrom(thread: Thread?, prefixes: Collection<String>): Boolean {
        // A null thread or no matching frame gives false.
        return thread?.stackTrace?.any { startsWithAnyPrefix(it.className, prefixes) } == true
    }

    @JvmStatic
    fun getCauseString(e: Throwable): String? = e.cause?.toString()

    @JvmStatic
    fun getStackTraceString(e: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // printStackTrace also writes the cause chain, so the string includes every cause.
        e.printStackTrace(pw)
        return sw.toString()
    }
}
