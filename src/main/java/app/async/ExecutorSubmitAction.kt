package app.async

import com.google.android.material.textfield.j_2
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda

/**
 * Nothing runs at construction; the executor receives work only when this lambda is invoked.
 */
class ExecutorSubmitAction(
    val payload: Any?,
    val executor: Executor
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        submit()
    }

    /** Wraps [payload] in a runnable and hands it to [executor]. */
    fun submit() {
        // The runnable is built on every call, so invoking twice submits two separate tasks.
        val runnable = j_2(payload, 6)
        executor.execute(runnable)
    }
}
