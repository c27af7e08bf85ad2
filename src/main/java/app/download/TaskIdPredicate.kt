/*
 * TaskFilter that matches tasks by id alone, ignoring url.
 */
package app.download

class TaskIdPredicate(private val id: String) : TaskFilter{
    override fun apply(t: DownloadTask): Boolean {
        return t.id == id
    }

}
