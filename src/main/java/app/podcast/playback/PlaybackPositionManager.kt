package app.podcast.playback

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import com.selrelix.zenneto.viewmodels.MusicServiceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Manages persistent playback position for podcast episodes.
 *
 * Responsibilities:
 * - Retrieving saved playback position from [RecentPlayDatabase]
 * - Restoring the saved playback position through the media service connection
 * - Saving the current playback position
 * - Skipping the restore when the episode has changed
 */
class PlaybackPositionManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Retrieves the saved playback position (in milliseconds) for an episode
     * from the local RecentPlay database.
     *
     * @param episodeId The episode content ID to look up.
     * @return The saved position in milliseconds, or `0L` if not found.
     */
    fun getSavedPosition(episodeId: String): Long {
        // Each missing layer (database, DAO, row) falls back to 0 rather than throwing, so callers
        // can treat 0 as "start from the beginning".
        val roomDatabase = RecentPlayDatabase.getInstance(context)
        return if (roomDatabase != null) {
            val recentPlayDB = roomDatabase.recentPlayDB()
            if (recentPlayDB == null) return 0L
            if (!recentPlayDB.isExist(episodeId)) return 0L

            val recentPlay = recentPlayDB.getRecentPlay(episodeId) ?: return 0L
            // A missing or non-numeric stored position reads as 0, the same as "never played", so
            // the caller makes no seek.
            recentPlay.position?.toLongOrNull() ?: 0L
        } else {
            0L
        }
    }

    /**
     * Restores the previously saved playback position for [episodeId].
     *
     * When [episodeChanged] is `true`, the seek is skipped.
     *
     * The actual seek is retried up to 10 times (500 ms intervals) waiting
     * for the playback state to reach BUFFERING, PLAYING, or PAUSED.
     *
     * @param episodeId      The episode content ID.
     * @param connection     The media service connection for issuing seek commands.
     * @param episodeChanged If `true`, skip seeking.
     */
    suspend fun restorePlaybackPosition(
        episodeId: String,
        connection: MusicServiceConnection,
        episodeChanged: Boolean = false
    ) {
        // A changed episode must start from its own beginning; seeking to a position read for the
        // old ID would jump the new episode.
        if (episodeChanged) {
            Logger.debug("### Skipping seekTo for episode change: $episodeId")
            return
        }
        try {
            val savedPosition = getSavedPosition(episodeId)
            // Zero and negative positions start no retry loop, so the default start of the track
            // stands.
            if (savedPosition > 0) {
                // The seek runs in its own coroutine, so this function returns before the seek
                // happens and a failure inside it is not caught by the try below.
                coroutineScope.launch(Dispatchers.Main) {
                    var retryCount = 0
                    while (retryCount < 10) {
                        val state = connection.playbackState.value
                        // Seeking before the session reaches BUFFERING, PLAYING or PAUSED would
                        // likely be dropped, so the loop waits. Ten tries at 500 ms give up after
                        // about 5 seconds.
                        if (state != null && (state.state == PlaybackStateCompat.STATE_BUFFERING ||
                                    state.state == PlaybackStateCompat.STATE_PLAYING ||
                                    state.state == PlaybackStateCompat.STATE_PAUSED)
                        ) {
                            connection.transportControls.seekTo(savedPosition)
                            Logger.debug("### Seeked to saved position for episode $episodeId: $savedPosition (retry: $retryCount)")
                            // Only the first matching state seeks; returning here keeps later
                            // tries from seeking again.
                            return@launch
                        }
                        retryCount++
                        delay(500)
                    }
                    Logger.warning("### Failed to seek to saved position after 10 retries for episode $episodeId")
                }
            }
            // savedPosition <= 0: nothing to restore
        } catch (e: Exception) {
            Logger.error("Error restoring playback position for episode $episodeId: $e")
        }
    }

    /**
     * Persists the current playback position for the given episode into
     * the local RecentPlay database.
     *
     * @param episodeId The episode content ID.
     * @param position  The current playback position in milliseconds.
     */
    suspend fun savePlaybackPosition(episodeId: String, position: Long) {
        try {
            val roomDatabase = RecentPlayDatabase.getInstance(context)
            if (roomDatabase != null) {
                val recentPlayDB = roomDatabase.recentPlayDB()
                // Only an episode that already has a RecentPlay row is updated; no row is created
                // here, so an unrecorded episode keeps no position.
                if (recentPlayDB != null && recentPlayDB.isExist(episodeId)) {
                    val recentPlay = recentPlayDB.getRecentPlay(episodeId)
                    if (recentPlay != null) {
                        // The position is stored as a string; getSavedPosition parses it back with
                        // toLongOrNull.
                        recentPlay.position = position.toString()
                        recentPlayDB.update(recentPlay)
                        Logger.debug("### Updated playback position for episode $episodeId: $position")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("Error saving playback position for episode $episodeId: $e")
        }
    }

    companion object
}
