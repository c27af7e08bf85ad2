package app.async

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Reads ref.element at invocation time, not at construction, so later writes to the ref are seen.
 */
class ObjectRefForwarder(
    val ref: Ref.ObjectRef<*>,
    val function: (Any?) -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        deliver()
    }

    /** Passes the current value of [ref] to [function]. */
    fun deliver() {
        function(ref.element)
    }
}
