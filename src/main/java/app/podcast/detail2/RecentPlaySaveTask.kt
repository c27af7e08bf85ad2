/*
 * Builds a recent-play row for the fragment's current episode, writes it to the recent-play
 * database, and leaves the row in the shared resultRef for the caller. If the episode is already
 * recorded, the row is updated with the current playback position. Otherwise it is inserted with
 * position "0". Nothing happens when no episode is current, and the non-null assertions throw if
 * the episode's id, image URL, title or registration date is null.
 */
package app.podcast.detail2

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import logging.Logger
import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import kotlin.jvm.internal.Ref

/**
 * Handles async database operations for recent play records
 */
class RecentPlaySaveTask(
    private val fragment: EpisodeListFragment,
    private val database: RecentPlayDatabase?,
    private val resultRef: Ref.ObjectRef<RecentPlayDb?>,
    private val category: String
) {

    fun save() {
        val currentEpisode = fragment.currentEpisode ?: return

        val db = database
        // With a null database the else branch runs: the row is still built and stored in
        // resultRef, but the safe-call insert does nothing.
        if (db != null && db.recentPlayDB().isExist(currentEpisode.episodeId!!)) {
            Logger.info("exist")
            val currentPlaybackState = fragment.getPlayerViewModelValue().serviceConnection.playbackState.value
            // While playing, the position is extrapolated as the stored position plus speed times
            // the milliseconds since the last update. For example, 60000 + 1.5 × 2000 gives 63000.
            // A paused state uses the stored position, and a missing state uses 0.
            val position = currentPlaybackState?.let { playbackState ->
                if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    val currentPosition = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                    (playbackState.position.toFloat() + (playbackState.playbackSpeed.toFloat() * currentPosition)).toLong()
                } else {
                    playbackState.position
                }
            } ?: 0L

            // Duration and position are stored as strings, and missing optional fields become
            // empty strings.
            resultRef.element = RecentPlayDb(

                currentEpisode.imageUrl!!,
                currentEpisode.title!!,
                currentEpisode.episodeId!!,
                currentEpisode.regDate!!,
                "${currentEpisode.total_duration}",
                category,
                "$position",
                currentEpisode.vodId ?: "",
                currentEpisode.media_url ?: "",
                currentEpisode.programTitle ?: "",
                currentEpisode.section ?: ""

            )

            db.recentPlayDB().update(resultRef.element!!)

        } else {
            Logger.info("no exist")
            resultRef.element = RecentPlayDb(
                currentEpisode.imageUrl!!,
                currentEpisode.title!!,
                currentEpisode.episodeId!!,
                currentEpisode.regDate!!,
                "${currentEpisode.total_duration}",
                category,
                "0",
                currentEpisode.vodId ?: "",
                currentEpisode.media_url ?: "",
                currentEpisode.programTitle ?: "",
                currentEpisode.section ?: ""
            )

            db?.recentPlayDB()?.insert(resultRef.element!!)
        }
    }
}
