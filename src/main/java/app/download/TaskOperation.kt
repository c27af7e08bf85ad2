package app.download

import java.util.Observable

/**
 * method is meant to hold one of the DAO_METHOD_* strings in BaseDownloadConfig.
 */
class TaskOperation(val method: String): Observable() {

    /**
     * Set through setTask, which returns this so calls can be chained.
     */
    private var task: DownloadTask? = null
    var tasks: ArrayList<DownloadTask>? = null
    var callback: DeleteListener? = null

    fun getTask(): DownloadTask? {
        return task
    }

    fun setTask(task: DownloadTask?) : TaskOperation {
        this.task = task
        return this
    }

}
