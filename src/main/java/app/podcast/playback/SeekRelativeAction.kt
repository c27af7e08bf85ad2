package app.podcast.playback

/**
 * The 15-second seek that waited on the network question, run again once the user allows it.
 */
class SeekRelativeAction(
    private val helper: PlayerControlHelper,
    private val direction: Int,
    private val duration: Long
) : () -> Unit {
    override fun invoke() {
        helper.seekRelativeTo15Seconds(direction, duration)
    }
}
