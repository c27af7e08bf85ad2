/*
 * Adapts a GuardedCallbackRouter into a LiveData Observer that passes each changed value to it.
 * Equality and hash follow the wrapped delegate, so two wrappers of the same router count as the
 * same observer.
 */
package app.appbar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import unnamed.GuardedCallbackRouter

/**
 * [FunctionAdapter]를 이용해서 구현한다.
 *
 */
class FunctionObserver(private val function: GuardedCallbackRouter) : Observer<Any?>, FunctionAdapter {

	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	override fun equals(other: Any?): Boolean {
		return other is Observer<*> &&
				other is FunctionAdapter &&
				getFunctionDelegate() == other.getFunctionDelegate()
	}

	override fun hashCode(): Int {
		return getFunctionDelegate().hashCode()
	}

	override fun getFunctionDelegate(): Function<*> = function
}
