/*
 * Binds one Instagram post card in a podcast detail list. bindInstagramPost puts the item and a
 * ClickDispatcher on the binding and sets the card's side margins by position parity. For a
 * non-null item it then loads the image with Glide, flattens a multi-line caption, and shows the
 * date dot and a formatted date from a numeric timestamp. Last, it formats the like count.
 */
package app.player.listeners

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.download.list.ClickDispatcher
import app.playlist.ViewUtils
import app.podcast2.getViewCountNumber
import com.selrelix.zenneto.R
import app.databinding.PodcastDetailInstagramBinding
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PodcastCardViewHolder(binding: PodcastDetailInstagramBinding) : BindingViewHolder(binding) {

    fun bindInstagramPost(item : InstagramItem? , positon: Int, viewModel: PodcastDetailViewModel?) {
        val instagramBinding = castViewDataBinding()
        instagramBinding.item = item
        instagramBinding.itemClick = ClickDispatcher(16, viewModel,item)

        // Even positions get 20dp on the left and 5dp on the right, and odd ones 5dp on the left
        // and 20dp on the right. Top and bottom are set to 0, and layout params that are not
        // margin params are left alone.
        if(positon%2 == 0) {
            if (instagramBinding.rootLayout.layoutParams is ViewGroup.MarginLayoutParams) {
                val p: ViewGroup.LayoutParams = instagramBinding.rootLayout.layoutParams
                (p as ViewGroup.MarginLayoutParams).setMargins(
                    ViewUtils.dpToPx(instagramBinding.rootLayout.context, 20f), 0,
                    ViewUtils.dpToPx(instagramBinding.rootLayout.context, 5f), 0
                )
            }
        } else {
            if (instagramBinding.rootLayout.layoutParams is ViewGroup.MarginLayoutParams) {
                val p: ViewGroup.LayoutParams = instagramBinding.rootLayout.layoutParams
                (p as ViewGroup.MarginLayoutParams).setMargins(
                    ViewUtils.dpToPx(instagramBinding.rootLayout.context, 5f), 0,
                    ViewUtils.dpToPx(instagramBinding.rootLayout.context, 20f), 0
                )
            }
        }
        if(item != null) {
            val image = instagramBinding.itemPodcastDetailInstagramImage
            // Videos show their thumbnail URL; any other media type, including null, uses
            // mediaUrl.
            val url = if(item.mediaType.equals("VIDEO")) { item.thumbnailUrl } else { item.mediaUrl}
            Glide.with(image.context)
                .load(url)
                .placeholder(R.drawable.bg_album_gray)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)

            val text = instagramBinding.itemPodcastDetailInstagramTitle
            // Only a newline after the first character triggers the replace: "a\nb" becomes "a b".
            // A caption like "\nab" (newline at index 0), a single-line caption or a null caption
            // leaves the title view unset here.
            if((item.caption?.indexOf("\n")?:-1) > 0){
                text.text = item.caption?.replace("\n", " ")
            }

            val dot = instagramBinding.itemPodcastDetailInstagramDot
            // The dot shows whenever the timestamp is non-empty, even when it is not all digits
            // and no date is written below.
            if(item.timestamp.isNullOrEmpty()) {
                dot.visibility = View.GONE
            } else {
                dot.visibility = View.VISIBLE
            }

            val dataText = instagramBinding.itemPodcastDetailInstagramDate
            val timeSTemp = item.timestamp
            timeSTemp?.run {
                // A digits-only timestamp is read as epoch milliseconds. It is formatted in the US
                // locale and uppercased, so the weekday reads like "MON". Non-numeric text leaves
                // the date view unchanged, as does empty text.
                if(isNotEmpty() && TextUtils.isDigitsOnly(this)) {
                    // Formatted in the device's default time zone; with UTC, "0" gives "1970.01.01
                    // THU".
                    val format = SimpleDateFormat("yyyy.MM.dd EEE", Locale.US)
                    dataText.text = format.format(Date(this.toLong())).uppercase()
                }
            }

            val likeText = instagramBinding.itemPodcastDetailIsstagramLikeCount
            // The like count is converted to Long and formatted by getViewCountNumber with the
            // view's context.
            likeText.text = getViewCountNumber(likeText.context,item.likeCount.toLong())

        }
    }

    override fun castViewDataBinding(): PodcastDetailInstagramBinding {
        return binding as PodcastDetailInstagramBinding
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
