package app.podcast.detail2

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/* ============================================================
   【FunctionObserver.kt - 목적】
   - Observer를 구현하면서 FunctionAdapter를 제공하는 유틸.

   【구현 내용】
   - equals/hashCode를 FunctionAdapter 기준으로 구현.
   - onChanged에서 저장한 함수를 호출.
   ============================================================ */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) = function(t)

    override fun equals(other: Any?): Boolean {
        // Any observer exposing a FunctionAdapter can match, not just this class, so two wrappers
        // of the same function are equal.
        if (other !is Observer<*> || other !is FunctionAdapter)
            return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes on the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
