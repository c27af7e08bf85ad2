/*
 * Hosts a mini player view whose visibility, bottom margin and content are set by callers, while
 * it listens to the audio browser helper and the broadcast state store for session, playback and
 * broadcast updates. Listeners are added in onCreateView and removed in onDestroyView, so they are
 * attached only while the view exists. onViewCreated fills the player with the stored podcast
 * episode or with on-air info for the current FM channel. It then attaches a PlayerViewListener
 * and the initial play state.
 */
package com.selrelix.zenneto.ui.podcast

import podcastplayer.FragmentBroadcastInfoListener
import podcastplayer.PlaybackStateListener
import podcastplayer.PlayerViewListener
import podcastplayer.SessionEventListener
import databinding.PodCastMiniPlayerBinding
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getDimenSizeFromPixel
import analytics.Analytics
import listeners.BroadcastInfoListener
import app.radio.data.BroadcastStateStore
import android.app.Application
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.viewmodels.AppViewModel

class PodCastMiniPlayerFragment  : Fragment() {

    private var binding : PodCastMiniPlayerBinding? = null

    /**
     * The setter forwards the id to the mini player only when a binding exists, then stores it;
     * onViewCreated does not reapply it.
     */
    var currentVodId = ""
        set(vodid) {
            binding?.miniPlayer?.setCurrentVodId(vodid)
            field = vodid
        }

    private val playbackStateListener = PlaybackStateListener(this)
    /**
     * onDestroyView removes whatever instance this holds at that time, so it must still be the one
     * added in onCreateView.
     */
    var mBroadcastInfoListener : BroadcastInfoListener = FragmentBroadcastInfoListener(this, 0)
    private val sessionEventListener = SessionEventListener(this)

    /**
     * MiniPlayerView 하단 Margin Update
     */
    fun updateBottomMargin(dp: Float, callback: () -> Unit) {
        binding?.miniPlayer?.apply {
            // The margin is applied only when the layout params are MarginLayoutParams; otherwise
            // nothing changes and the callback is not called.
            if (this.layoutParams != null && this.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParam : ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                // Zero or negative dp gives 0; otherwise dp is converted to pixels, e.g. 64f
                // becomes 64 dp in pixels for this screen.
                val bottomMargin : Int = if (dp > 0f) {
                    getDimenSizeFromPixel(requireContext().resources, dp)
                } else {
                    0
                }

                // Relayout and callback run only when the margin actually changes, so repeating
                // the same value is a no-op.
                if(bottomMargin != layoutParam.bottomMargin)  {
                    layoutParam.bottomMargin = bottomMargin
                    this.requestLayout()
                    callback()
                }
            }
        }
    }

    /**
     * 미니 플레이어  off
     */
    fun hideMiniPlayer() {
        view?.apply {
            this.visibility = View.GONE
            requestLayout()
        }
    }

    /**
     * 미니 플레이어  on
     */
    fun showMiniPlayer() {
        view?.apply {
            this.visibility = View.VISIBLE
            requestLayout()
            // The analytics event is sent on every call, even when the view is already visible.
            this@PodCastMiniPlayerFragment.context?.let {
                Analytics.sendFA(it, "page_view", "view_miniplayer")
            }
        }
    }

    fun update(podCastEpisodeItem : PodCastEpisodeItemModel) {
        binding?.miniPlayer?.setPodcastItem(podCastEpisodeItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PodCastMiniPlayerBinding.inflate(inflater, container, false)

        val app : Application = requireActivity().application
        val audioBrowserHelper = app.getAudioBrowserHelper()

        audioBrowserHelper?.let {
            it.addSessionEventListener(sessionEventListener)
            it.addPlaybackStateListener(playbackStateListener)
        }

        BroadcastStateStore.instance.addBroadcastInfoListener(mBroadcastInfoListener)

        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared before the listeners are removed.
        binding?.let {
            binding = null
        }

        val app : Application = requireActivity().application
        val audioBrowserHelper = app.getAudioBrowserHelper()

        audioBrowserHelper?.let {
            it.removeSessionEventListener(sessionEventListener)
            it.removePlaybackStateListener(playbackStateListener)
        }

        BroadcastStateStore.instance.removeBroadcastInfoListener(mBroadcastInfoListener)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.miniPlayer?.let {
            val app: Application = requireActivity().application
            val audioBrowserHelper = app.getAudioBrowserHelper()

            audioBrowserHelper?.run {
                // The "GPOD" channel shows the stored episode. Any other channel looks up on-air
                // info for fmChannel, and nothing is set if the view model or that info is null.
                if("GPOD" == BroadcastStateStore.instance.fmChannel) {
                    it.setPodcastItem(BroadcastStateStore.instance.podCastEpisodeItem)
                } else {
                    val appViewModel : AppViewModel? = (activity?.application as ZennetoApplication).appViewModel

                    appViewModel?.let {
                        val onAirInfo : OnairModel? = it.getOnairInfo(BroadcastStateStore.instance.fmChannel)
                        onAirInfo?.let {
                            it.let {
                                binding?.miniPlayer?.setOnairInfo(it)
                            }
                        }
                    }
                }
                it.setListener(PlayerViewListener(this, this@PodCastMiniPlayerFragment, it))
                // True only when the current state equals STATE_PLAYING; a null playback state
                // gives false.
                it.setPlayState(this.getPlaybackState()?.state?.equals(PlaybackStateCompat.STATE_PLAYING) ?: false)
            }
        }
    }

    /**
     * "reply_list" lifts the player by 64 dp; any other type resets the margin to 0. The callback
     * defaults to doing nothing.
     */
    fun updateMiniPlayerPosition(type: String, callback : () -> Unit = {}) {
        if("reply_list" == type) {
            updateBottomMargin(64f, callback)
        } else {
            updateBottomMargin(0f, callback)
        }
    }

}
