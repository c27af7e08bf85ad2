package app.async

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Reads ref.element only when invoked, so a value written after construction is the one delivered.
 */
class ObjectRefConsumer(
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
