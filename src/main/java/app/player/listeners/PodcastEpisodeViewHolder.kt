/*
 * Binds one podcast episode row. It sets the item, position and a ClickDispatcher on the binding,
 * and hides the duration and its dot when the duration is missing or not positive. It also
 * switches between a static playing icon and an animated equalizer. The equalizer shows only when
 * this row's episode id and vod id match the item in the app view model's playing data and the
 * audio browser reports STATE_PLAYING. PodcastDetailEpisodeViewHolder runs this bind before its
 * own download parts.
 */
package app.player.listeners

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import app.databinding.PodcastEpisodeItemBinding
import app.download.list.ClickDispatcher
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

open class PodcastEpisodeViewHolder constructor(binding: PodcastEpisodeItemBinding) :
    BindingViewHolder(binding) {
    open fun bindPodCastEpisode(
        model: PodCastEpisodeItemModel?,
        position: Int,
        podcastViewModel: PodcastDetailViewModel?
    ) {
        val binding = castViewDataBinding()
        binding.item = model
        binding.position = position
        binding.itemClick =
            ClickDispatcher(15, binding, model)

        // A null duration counts as 0, so both the duration text and the separator dot are hidden.
        binding.itemPodcastDetailListDuration.visibility =
            if ((model?.duration ?: 0L) <= 0L) View.GONE else View.VISIBLE
        binding.itemPodcastDetailListDot.let {
            if ((model?.duration ?: 0L) <= 0L) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        // If the application, the app view model, the playing item or its episode id is null, the
        // chain stops and the equalizer and playing icon keep their previous visibility.
        binding.itemPodcastDetailListPlayingEq.let { playingEq ->
            (playingEq.context as Activity?)?.let { activity ->
                activity.application?.let { application ->
                    getAppViewModel(
                        application
                    )?.let { viewModel ->
                        (viewModel.podcastPlayingChangeData.value as PodCastEpisodeItemModel?)?.let { playing ->
                            playing.episodeId?.let { pId ->
                                if (pId == model?.episodeId && playing.vodId == model?.vodId) {
                                    val playbackState = getAudioBrowserHelper(
                                        application
                                    )?.playbackState
                                    // A paused or buffering player, or no playback state at all,
                                    // shows the static icon with the animation stopped.
                                    if (playbackState != null && PlaybackStateCompat.STATE_PLAYING == playbackState.state) {
                                        playingEq.visibility = View.VISIBLE
                                        binding.itemPodcastDetailListPlaying.visibility =
                                            View.INVISIBLE
                                        (binding.itemPodcastDetailListPlayingEqAnim.background as? AnimationDrawable?)?.start()
                                    } else {
                                        (binding.itemPodcastDetailListPlayingEqAnim.background as? AnimationDrawable?)?.stop()
                                        playingEq.visibility = View.GONE
                                        binding.itemPodcastDetailListPlaying.visibility =
                                            View.VISIBLE
                                    }
                                } else {
                                    (binding.itemPodcastDetailListPlayingEqAnim.background as? AnimationDrawable?)?.stop()
                                    // Any row other than the playing one stops its animation and
                                    // shows the static icon.
                                    playingEq.visibility = View.GONE
                                    binding.itemPodcastDetailListPlaying.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cast holds because the constructor only accepts a PodcastEpisodeItemBinding; the
     * narrower return type lets callers use its fields directly.
     */
    override fun castViewDataBinding(): PodcastEpisodeItemBinding {
        return binding as PodcastEpisodeItemBinding
    }

    companion object {
        val DEFAULT_POSITION = 0
    }
}
