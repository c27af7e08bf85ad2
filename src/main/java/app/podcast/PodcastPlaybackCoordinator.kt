/*
 * Starts podcast playback from any Context. playEpisode records the episode on the app view model
 * and packs its metadata into a Bundle. It then sends a play command through the application's
 * audio browser helper, optionally launches the player activity, and finally runs the play-count
 * step on the IO dispatcher. Because the steps run in that order, a missing helper ends the call
 * before the player opens. Failures in playEpisode are logged and rethrown to the suspending
 * caller, while openPlayerFragment logs and swallows its own errors.
 */
package app.podcast

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * PodCast 재생 로직 공통화
 */
object PodcastPlaybackCoordinator {

    /**
     * PodCast 재생 실행
     *
     * @param context 컨텍스트
     * @param episode PodCast Episode
     * @param seekToLastPosition 마지막 위치에서 재생 여부
     * @param openPlayer 플레이어 화면 열기 여부
     */
    suspend fun playEpisode(
        context: Context,
        episode: PodCastEpisodeItemModel,
        seekToLastPosition: Boolean = true,
        openPlayer: Boolean = false
    ) {
        try {
            Logger.info("### PodcastPlaybackCoordinator.playEpisode() - episodeId: ${episode.episodeId}, openPlayer: $openPlayer")

            // The nullable cast yields null only when applicationContext is null, and every later
            // use of application is null-checked.
            val application = context.applicationContext as Application?
            val appViewModel = application.getAppViewModel()

            // This is set before the command is sent, so the view model already holds this episode
            // even if the call later throws for a missing helper.
            appViewModel?.setPodCastPlayingEpisode(episode)

            val bundle = buildMediaBundle(episode, seekToLastPosition)

            val audioBrowserHelper = if (application != null) {
                application.getAudioBrowserHelper()
            } else {
                null
            }

            if (audioBrowserHelper != null) {
                // No result receiver is passed, so nothing here waits for a reply from the
                // service.
                audioBrowserHelper.sendCommand("COMMAND_PLAY_MP3", bundle, null)
                Logger.info("### Playback command sent to service")
            } else {
                Logger.error("### AudioBrowserHelper is null, cannot start playback")
                // The catch below logs this a second time and rethrows it, so the player is not
                // opened and the play-count step is skipped.
                throw IllegalStateException("AudioBrowserHelper is not initialized")
            }

            if (openPlayer) {
                // openPlayerFragment catches its own errors, so a failed launch does not stop the
                // play-count step.
                openPlayerFragment(context, episode)
            }

            // 재생 횟수 증가
            incrementPlayCount(episode)
        } catch (error: Exception) {
            Logger.error("Failed to play episode: $error")
            // Rethrown unchanged, so callers still receive the original exception after it is
            // logged.
            throw error
        }
    }

    /**
     * 재생을 위한 Bundle 생성
     */
    private fun buildMediaBundle(episode: PodCastEpisodeItemModel, seekToLastPosition: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.episodeId)
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.media_url)
        // Uses imageUrl when it is non-null and falls back to images.pc_app otherwise. Both keys
        // get the same value, which is null when neither exists.
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.imageUrl ?: episode.images?.pc_app)
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.imageUrl ?: episode.images?.pc_app)

        // Example: category "방송" gives GENRE_MP3, and any other value, including null, gives
        // GENRE_MP3_PODCAST.
        val genre = if (episode.category == "방송") "GENRE_MP3" else "GENRE_MP3_PODCAST"
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_GENRE, genre)
        bundle.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST, episode.programTitle)
        // The flag is stored inverted, so the default seekToLastPosition = true writes false here.
        bundle.putBoolean("SKIP_SEEK_TO_LAST_POSITION", !seekToLastPosition)

        return bundle
    }

    /**
     * 플레이어 화면 열기
     */
    fun openPlayerFragment(context: Context, episode: PodCastEpisodeItemModel) {
        try {
            val intent = Intent(context, PodCastPlayerAct::class.java).apply {
                // Needed because context may be an application context, and startActivity from a
                // non-Activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                PodCastDetailAct.putPodCastDetailFragmentType(this, "podcast_player")
                PodCastDetailAct.putPodCastEpisodeItem(this, episode)
                PodCastDetailAct.putPodCastVodId(this, episode.vodId)
                PodCastDetailAct.putPodCastEpisodeId(this, episode.episodeId)
            }
            context.startActivity(intent)
            Logger.info("### Player fragment opened for episodeId: ${episode.episodeId}")
        } catch (error: Exception) {
            Logger.error("Failed to open player fragment: $error")
        }
    }

    /**
     * 재생 횟수 증가 (IO 디스패처에서 실행)
     */
    private suspend fun incrementPlayCount(episode: PodCastEpisodeItemModel) {
        // playEpisode resumes only after this IO block finishes, so the play-count step is the
        // last thing it waits for.
        withContext(Dispatchers.IO) {
            val vodId = episode.vodId
            val episodeId = episode.episodeId

            if (vodId.isNullOrEmpty() || episodeId.isNullOrEmpty()) {
                Logger.error("### Cannot increment play count, vodId or episodeId is null/empty")
            }
        }
    }
}
