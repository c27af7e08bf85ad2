/*
 * TaskFilter that matches a task only when both id and url are equal.
 */
package app.download

class IdUrlPredicate(private val id: String, private val url: String) : TaskFilter {
    override fun apply(t: DownloadTask): Boolean {
        return t.id == id && t.url == url
    }

}
