/*
 * Binds a video clip row. It sets the item and a click listener on the data binding, loads the
 * best available thumbnail with a cross-fade, and sets up the blur over the information area.
 * Subclasses override castViewDataBinding and bindVideoClip to use another binding type.
 */
package app.player.listeners

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import app.databinding.PodcastVideoClipBinding
import app.playlist.ViewUtils
import app.podcast2.getHttpsUrl
import com.selrelix.zenneto.ui.common.realtimeblurview.RealtimeBlurView
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions

open class PodcastVideoClipViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
    /**
     * The declared return type is the base ViewDataBinding so a subclass can return its own
     * binding, which means this cast holds only for the base layout.
     */
    override fun castViewDataBinding(): ViewDataBinding = binding as PodcastVideoClipBinding

    open fun bindVideoClip(item: ClipsItem?, position: Int, viewModel: PodcastDetailViewModel?) {
        val podcastVideoClipBinding = this.castViewDataBinding() as PodcastVideoClipBinding
        podcastVideoClipBinding.item = item
        podcastVideoClipBinding.itemClick = VideoClipClickListener(item, 1, viewModel)

        val image = podcastVideoClipBinding.itemPodcastDetailVideoClipImage

        val clipImage = item?.thumb?.medium ?: item?.thumb?.large ?: item?.thumb?.small2 ?: item?.thumb?.small3
        clipImage?.let{
            // The chosen thumbnail passes through getHttpsUrl, and VideoClipImageLoadListener
            // receives the size of each loaded bitmap.
            Glide.with(image.context).asBitmap().load(getHttpsUrl(it))
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(VideoClipImageLoadListener(image))
                .into(image)

        }

        val blurView: RealtimeBlurView = podcastVideoClipBinding.itemPodcastDetailVideoClipInformationBlur
        blurView.run {
            // #33000000 is black with a low alpha, a light dark tint. The 40dp radius is converted
            // to pixels, and the blur runs on a frame scaled down by 4.
            setOverlayColor(Color.parseColor("#33000000"))
            setBlurRadius(ViewUtils.dpToPx(context, 40f).toFloat())
            setDownsampleFactor(4f)
        }

    }

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }

}
