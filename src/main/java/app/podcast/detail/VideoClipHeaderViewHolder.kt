/*
 * Binds the header row of a clip list. For a ClipsItem it sets the title in a bold semibold font,
 * the broadcast date, a formatted view count, and an autoplay checkbox tied to the view model's
 * player. Models of any other type leave the views as they were.
 */
package app.podcast.detail

import android.graphics.Typeface
import app.databinding.ItemVideoListHeaderBinding
import app.player.listeners.BindingViewHolder
import app.podcast2.getViewCountNumber
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat

class VideoClipHeaderViewHolder(binding: ItemVideoListHeaderBinding) : BindingViewHolder(binding) {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun castViewDataBinding(): ItemVideoListHeaderBinding {
        // The constructor takes an ItemVideoListHeaderBinding, which is the type this cast
        // expects.
        return binding as ItemVideoListHeaderBinding
    }

    fun bind(
        model: IPodCastDetailListItemModel,
        position: Int,
        viewModel: ClipPlayerViewModel?
    ) {
        val binding = castViewDataBinding()
        if (model is ClipsItem) {
            // The bold typeface is rebuilt from the font resource on every bind, not cached.
            binding.itemVideoListHeaderContentComment.let { tv ->
                tv.setTypeface(
                    TypefaceCompat.create(
                        tv.context,
                        ResourcesCompat.getFont(tv.context, R.font.notokrsemibold),
                        Typeface.BOLD
                    )
                )
            }
            binding.itemVideoListHeaderContentComment.text = model.title
            binding.itemVideoListHeaderContentDate.text = model.broaddate
            // When viewcount is null the view count text is cleared.
            binding.itemVideoListHeaderContentViewCount.let { tv ->
                tv.text = model.viewcount?.let { viewCount ->
                    tv.context.getViewCountNumber(viewCount.toLong())
                } ?: ""
            }
            // Without a view model or player, the checkbox keeps its previous checked state and
            // listener. With a player, isChecked is set from player.isAutoPlay before the new
            // AutoPlayCheckedChangeListener is attached, so that assignment never reaches the new
            // listener.
            binding.itemVideoListHeaderToolbarAutoplay.let { cb ->
                viewModel?.player?.let { player ->
                    cb.isChecked = player.isAutoPlay
                    cb.setOnCheckedChangeListener(AutoPlayCheckedChangeListener(player))
                }
            }
        }
    }
}
