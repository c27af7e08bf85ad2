package work

import androidx.work.WorkerParameters

/**
 * Starts the work a token names, with the runtime extras of its start, and stops it for a reason.
 */
interface WorkLauncher {
    fun startWork(token: StartStopToken, runtimeExtras: WorkerParameters.RuntimeExtras?): Boolean

    fun stopWork(token: StartStopToken, reason: Int)
}
