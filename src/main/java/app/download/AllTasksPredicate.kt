/*
 * A TaskFilter that accepts every DownloadTask passed to it.
 */
package app.download

class AllTasksPredicate : TaskFilter {
    override fun apply(t: DownloadTask): Boolean {
        return true
    }

}
