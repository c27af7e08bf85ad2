/*
 * Hosts a mini player view and keeps it in sync with the audio session and the broadcast state.
 * The playback, session and broadcast-info listeners are registered when the view is created and
 * removed when it is destroyed. onViewCreated fills the player from either the stored podcast
 * episode or the on-air info, depending on the current channel, then wires its control callback.
 * Callers show, hide, reposition or update it through public methods, all of which do nothing
 * while there is no view.
 */
package com.selrelix.zenneto.ui.podcast.fragments

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.MiniPlayerBinding
import app.podcast.detail2.BroadcastInfoListenerImpl
import app.podcast.detail2.MiniPlayerControlCallback
import app.podcast.detail2.PlayerSessionListener
import app.podcast.detail2.PlaybackStateListenerImpl
import app.podcast.detail2.NoOpAction
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getDimenSizeFromPixel
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.IBroadcastInfoReceivedListener
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

class PodCastMiniPlayerFragment : Fragment() {

    var binding: MiniPlayerBinding? = null
    /**
     * The vod id reaches the player view only while a binding exists. A value set with no view is
     * stored but not passed on when the view is later created.
     */
    var currentVodId: String = ""
        set(vodid) {
            binding?.miniPlayer?.setCurrentVodId(vodid)
            field = vodid
        }

    /**
     * Each listener is built around this fragment. It is added to the audio helper in onCreateView
     * and removed in onDestroyView.
     */
    private val playbackStateListener = PlaybackStateListenerImpl(this)
    var mBroadcastInfoListener: IBroadcastInfoReceivedListener =
        BroadcastInfoListenerImpl(this, 0)
    private val sessionListener = PlayerSessionListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MiniPlayerBinding.inflate(inflater, container, false)
        val audio = getAudioBrowserHelper(requireActivity().application)

        audio?.run {
            addSessionEventListener(sessionListener)
            addPlaybackStateListener(playbackStateListener)
        }
        // The broadcast-state registration is paired with the removal in onDestroyView, so each
        // view lifetime adds exactly one registration.
        BroadcastStateStore.getInstance().addBroadcastInfoListener(mBroadcastInfoListener)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared before the listeners are unregistered, so any callback arriving
        // in between finds no player to update.
        binding = null
        val audio = getAudioBrowserHelper(requireActivity().application)
        audio?.run {
            removeSessionEventListener(sessionListener)
            removePlaybackStateListener(playbackStateListener)
        }

        BroadcastStateStore.getInstance().removeBroadcastInfoListener(mBroadcastInfoListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.miniPlayer?.let { player ->
            val audio = getAudioBrowserHelper(requireActivity().application)
            audio?.run {
                // The "GPOD" channel shows the stored podcast episode. Any other channel looks up
                // on-air info for that channel, and the view is left as it is when the lookup
                // returns null.
                if ("GPOD" == BroadcastStateStore.getInstance().fmChannel) {
                    player.setPodcastItem(BroadcastStateStore.getInstance().podCastEpisodeItem)
                } else {
                    (activity?.application as ZennetoApplication).apply {
                        appViewModel?.getOnairInfo(BroadcastStateStore.getInstance().fmChannel)
                            ?.let {
                                player.setOnairInfo(it)
                            }
                    }
                }
                player.setListener(MiniPlayerControlCallback(audio, this@PodCastMiniPlayerFragment, player))
                // Sets the initial play or pause state from the session's current playback state.
                // A missing state counts as not playing.
                player.setPlayState(playbackState?.state == PlaybackStateCompat.STATE_PLAYING)
            }
        }
    }

    fun update(item: PodCastEpisodeItemModel?) {
        binding?.miniPlayer?.let {
            it.setPodcastItem(item)
        }
    }

    fun showMiniPlayer() {
        // The page_view analytics event is sent on every call, even when the view is already
        // visible.
        view?.run {
            visibility = View.VISIBLE
            requestLayout()
            this@PodCastMiniPlayerFragment.context?.let {
                Analytics.sendFA(it, "page_view", "view_miniplayer")
            }
        }
    }

    fun hideMiniPlayer() {
        view?.run {
            visibility = View.GONE
            requestLayout()
        }
    }

    /**
     * "reply_list" raises the player by 64 before conversion, and any other type puts it back to
     * 0.
     */
    fun updateMiniPlayerPosition(
        type: String,
        callback: () -> Unit = NoOpAction(28)
    ) {
        if (type == "reply_list") {
            setMiniPlayerBottomMargin(64f, callback)
        } else {
            setMiniPlayerBottomMargin(0f, callback)
        }
    }

    fun setMiniPlayerBottomMargin(bottomMargin: Float, updateListener: () -> Unit) {
        binding?.miniPlayer?.let {
            val params = it.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                // A positive value is converted by getDimenSizeFromPixel, and zero or less becomes
                // 0. The layout request and updateListener run only when this differs from the
                // current margin, so a repeated call with the same value never fires the listener.
                val targetMargin = if (bottomMargin > 0f) { getDimenSizeFromPixel(resources, bottomMargin) } else { 0 }
                if (targetMargin != params.bottomMargin) {
                    params.bottomMargin = targetMargin
                    it.requestLayout()
                    updateListener()
                }
            }
        }
    }
}
