/*
 * Binds a post row and the pages of its pager. bindPhotoPager writes the text fields at once and
 * starts an asynchronous bitmap load, so the pager is filled only later, by the load's target.
 * Each PlayerFragment page reads its media URL and type from its arguments in onViewCreated. For a
 * video it builds a looping player; otherwise it loads an image. The player exists only from
 * onViewCreated until onDestroyView, which releases it and clears the binding.
 */
package app.player.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ItemPhotoPagerBinding
import app.databinding.PhotoPageItemBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel

/**
 * Row of an Instagram post: the photo pager with its caption, date and likes. The pager is sized
 * and filled by [InstagramImageTarget] once the post's image has loaded; its pages are
 * [PlayerFragment]s.
 */
class PhotoPagerViewHolder(binding: ItemPhotoPagerBinding) : BindingViewHolder(binding) {

    override fun castViewDataBinding(): ItemPhotoPagerBinding = binding as ItemPhotoPagerBinding

    fun bindPhotoPager(item: InstagramItem, position: Int, fragment: Fragment?) {
        val binding = castViewDataBinding()
        binding.itemPhotoPagerContentComment.text = item.caption
        binding.itemPhotoPagerContentDate.text = item.timestamp
        binding.itemPhotoPagerContentLikeCount.text = item.likeCount.toString()
        // The thumbnail is preferred, with mediaUrl used when it is null; the fragment, which may
        // be null, is only passed through to the target.
        Glide.with(binding.root)
            .asBitmap()
            .load(item.thumbnailUrl ?: item.mediaUrl)
            .into(InstagramImageTarget(binding, item, fragment))
    }

    /**
     * One page of the photo pager: a photo, or a video that plays muted and loops.
     */
    class PlayerFragment : Fragment() {
        var binding: PhotoPageItemBinding? = null
        var player: Player? = null
        var viewModel: ClipPlayerViewModel? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            binding = PhotoPageItemBinding.inflate(inflater, container, false)
            // The view model is scoped to this page fragment, so each page gets its own instance.
            viewModel = ViewModelProvider(this).get(ClipPlayerViewModel::class.java)
            return binding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // With no media URL argument the page stays as inflated: neither view is hidden and
            // nothing is loaded.
            val url = arguments?.getString(ARG_MEDIA_URL) ?: return
            val binding = binding ?: return
            // Only the exact string "VIDEO" selects the player; any other type, including a
            // missing one, is treated as a photo.
            if (arguments?.getString(ARG_MEDIA_TYPE) == "VIDEO") {
                binding.itemPhotoPageItemImage.visibility = View.GONE
                val exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
                exoPlayer.addVideoListener(PlayerVideoListener(this))
                exoPlayer.addListener(PlayerEventListener(this))
                exoPlayer.addAnalyticsListener(PlayerAnalyticsListener(this))
                // With a single item, REPEAT_MODE_ALL loops it; setting playWhenReady before
                // prepare lets playback begin as soon as enough is buffered.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                exoPlayer.setMediaItem(MediaItem.fromUri(url))
                exoPlayer.playWhenReady = true
                exoPlayer.prepare()
                binding.itemPhotoPageItemSurface.player = exoPlayer
                player = exoPlayer
            } else {
                binding.itemPhotoPageItemSurface.visibility = View.GONE
                Glide.with(this).load(url).into(binding.itemPhotoPageItemImage)
            }
        }

        /**
         * The cast holds because player is only ever assigned a SimpleExoPlayer. For photo pages,
         * before onViewCreated or after onDestroyView, player is null and the call does nothing.
         */
        fun mute(mute: Boolean) {
            (player as SimpleExoPlayer?)?.volume = if (mute) 0f else 1f
        }

        override fun onDestroyView() {
            // The surface is detached before release, then player and binding are nulled, so a
            // later mute or a recreated view never reaches the released player or the old views.
            binding?.itemPhotoPageItemSurface?.player = null
            player?.release()
            player = null
            binding = null
            super.onDestroyView()
        }

        companion object {
            /**
             * Argument keys that a creator of the page must put in its bundle.
             */
            const val ARG_MEDIA_TYPE = "media_type"
            const val ARG_MEDIA_URL = "media_url"
        }
    }
}
