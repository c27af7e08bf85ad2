package app.scheduling

import app.device.Dispatcher
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver

class TaskRunnable(val kind: Int) : Runnable {
    override fun run() {
        // Kind 1 and any unlisted kind throw NullPointerException as soon as the task runs.
        when(kind){
            0-> AlarmManagerSchedulerBroadcastReceiver.a
            1-> throw NullPointerException("\$callback")
            2-> Dispatcher.dispatch(null)
            else ->
                throw NullPointerException()
        }
    }
}
