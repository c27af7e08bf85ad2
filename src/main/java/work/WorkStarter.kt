/*
 * Packages one startWork call on the WorkLauncher, with its token and runtime extras, as a
 * Runnable to run later.
 */
package work

import androidx.work.WorkerParameters

class WorkStarter(val processor: WorkLauncher,
    val startStopToken: StartStopToken,
    val params: WorkerParameters.RuntimeExtras?) : Runnable {

    override fun run() {
        processor.startWork(startStopToken, params)
    }

}
