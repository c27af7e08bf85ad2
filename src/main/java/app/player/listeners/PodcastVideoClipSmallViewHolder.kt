/*
 * Compact version of the video clip row. It fills the same item and itemClick bindings as its
 * parent but loads the thumbnail at a fixed size, and it skips the parent's load listener and blur
 * setup.
 */
package app.player.listeners

import app.databinding.PodcastVideoClipBinding2
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getHttpsUrl
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions

class PodcastVideoClipSmallViewHolder(binding: PodcastVideoClipBinding2) : PodcastVideoClipViewHolder(binding) {
    override fun castViewDataBinding(): PodcastVideoClipBinding2 = binding as PodcastVideoClipBinding2

    override fun bindVideoClip(item: ClipsItem?, position: Int, viewModel: PodcastDetailViewModel?) {
        val podcastVideoClipBinding = this.castViewDataBinding()
        podcastVideoClipBinding.item = item
        // Passes 0 as the view type, where the parent passes 1.
        podcastVideoClipBinding.itemClick = VideoClipClickListener(item, DEFAULT_VIEW_TYPE, viewModel)

        val image = podcastVideoClipBinding.itemPodcastDetailVideoClipImage

        // Thumbnails are tried in the order medium, large, small2, small3, and if all are null no
        // load starts.
        val clipImage = item?.thumb?.medium ?: item?.thumb?.large ?: item?.thumb?.small2 ?: item?.thumb?.small3
        clipImage?.let{
            // The size comes from getDimenSizeFromPixel applied to 170 and 95.
            Glide.with(image.context).asBitmap().load(getHttpsUrl(it))
                .override(image.resources.getDimenSizeFromPixel(170f), image.resources.getDimenSizeFromPixel(95f))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(image)

        }


    }

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }

}
