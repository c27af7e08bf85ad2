package app.menu.recentplay

/**
 * Shows the like list as it stands when it runs: kind 0 is posted before the list is rebuilt and
 * so runs after it, kind 1 runs once the liked items are added; both redraw the list and its empty
 * message.
 */
class LikeUpdateRunnable(private val fragment: LikeFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.activity == null) return
        fragment.updateList()
    }
}
