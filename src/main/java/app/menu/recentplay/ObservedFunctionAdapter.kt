/*
 * Wraps a GuardedCallbackRouter as a LiveData Observer and passes each change to it. Equality and
 * hash use the wrapped function, so two wrappers around the same router compare equal.
 */
package app.menu.recentplay

import unnamed.GuardedCallbackRouter
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObservedFunctionAdapter(private val function: GuardedCallbackRouter) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        (function.invoke(t))
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
