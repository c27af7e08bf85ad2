/*
 * Sets the spacing around each row of the podcast detail lists. When a holder has no
 * binding-adapter position, the offsets are chosen by holder class. Otherwise they are chosen by
 * the view type reported by the holder's binding adapter, with PodCastDetailListAdapter.type also
 * deciding the tab header spacing. For the reply list it also shows or hides each row's divider.
 * The two-column card and Instagram cases push the outer edge of each row inward by an extra
 * amount, depending on whether the position is even or odd.
 */
package app.podcast.detail2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import app.player.listeners.HeaderViewHolder
import app.player.listeners.PodCastViewTypes
import app.player.listeners.PodcastCardViewHolder
import app.player.listeners.PodcastReplyViewHolder
import app.player.listeners.ReplyReviewViewHolder
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.getDimenSizeFromPixel

class PodcastItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val holder = parent.getChildViewHolder(view)
        // This counts only the holder's own binding adapter. The reply-list case uses it to find
        // that adapter's last row.
        val adapterCount = holder.bindingAdapter?.itemCount ?: 0

        holder.bindingAdapterPosition.let {
            // This branch runs only when the holder has no binding-adapter position (NO_POSITION
            // is -1), so the holder's class picks the offsets instead of a view type.
            if (it <= RecyclerView.NO_POSITION) {

                when (holder) {
                    is HeaderViewHolder -> {
                        // These values are the same ones the matching view-type cases below use.
                        outRect.top = view.resources.getDimenSizeFromPixel(32f)
                        outRect.bottom = view.resources.getDimenSizeFromPixel(16f)
                    }

                    is PodcastCardViewHolder -> {
                        outRect.right = view.resources.getDimenSizeFromPixel(5f)
                        outRect.left = view.resources.getDimenSizeFromPixel(5f)
                        outRect.bottom = view.resources.getDimenSizeFromPixel(24f)
                        if (it % 2 == 0) {
                            outRect.left = outRect.left + view.resources.getDimenSizeFromPixel(15f)
                        } else {
                            outRect.right = outRect.right + view.resources.getDimenSizeFromPixel(15f)
                        }
                    }

                    is ReplyReviewViewHolder -> {
                        outRect.bottom = view.resources.getDimenSizeFromPixel(22f)
                    }

                    is PodcastReplyViewHolder -> {
                        outRect.bottom = view.resources.getDimenSizeFromPixel(22f)
                    }

                    else -> {
                        outRect.bottom = view.resources.getDimenSizeFromPixel(12f)
                    }
                }
            }  else {
                // The value is -1 when the holder has no binding adapter.
                val type = holder.bindingAdapter?.getItemViewType(it) ?: -1
                // The binding adapter is kept only if it is a PodCastDetailListAdapter; otherwise
                // adapter is null and adapterType is null.
                val adapter = holder.bindingAdapter.let { a ->
                    if (a == null || (a is PodCastDetailListAdapter)) {
                        a as? PodCastDetailListAdapter
                    } else {
                        null
                    }
                }
                val adapterType = adapter?.type
                when {
                    // Error rows get zero side insets and a top of 16, and their bottom is left
                    // unset.
                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_ERROR -> {
                        outRect.left = 0
                        outRect.right = 0
                        outRect.top = view.resources.getDimenSizeFromPixel(16f)
                    }

                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_TAB_PAGE_HEADER -> {
                        outRect.top = view.resources.getDimenSizeFromPixel(32f)
                        // A header on a "reply_list" adapter gets bottom 20; any other adapter, or
                        // none, gets 16.
                        outRect.bottom = if (adapterType != null && adapterType == "reply_list") {
                            view.resources.getDimenSizeFromPixel(20f)
                        } else {
                            view.resources.getDimenSizeFromPixel(16f)
                        }
                    }

                    // This branch is empty, so program information rows get no extra offsets.
                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION -> {
                    }

                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_REVIEW -> {
                        outRect.top = 0
                        outRect.bottom = view.resources.getDimenSizeFromPixel(24f)
                    }

                    // Two-column layout: every item gets 5 on each side and 24 below. Even
                    // positions add 15 on the left and odd ones add 15 on the right. For example,
                    // position 4 gives left 20 and right 5, while position 5 gives left 5 and
                    // right 20.
                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST -> {
                        outRect.right = view.resources.getDimenSizeFromPixel(5f)
                        outRect.left = view.resources.getDimenSizeFromPixel(5f)
                        outRect.bottom = view.resources.getDimenSizeFromPixel(24f)
                        if (it % 2 == 0) {
                            outRect.left = outRect.left + view.resources.getDimenSizeFromPixel(15f)
                        } else {
                            outRect.right = outRect.right + view.resources.getDimenSizeFromPixel(15f)
                        }
                    }

                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST -> {
                        // This branch also sets the visibility of the row's R.id.line divider each
                        // time offsets are measured.
                        val line= view.findViewById<View>(R.id.line)

                        // With adapterCount 5, position 4 hides the divider and every other row
                        // shows it. Both cases use bottom 22.
                        if(it == adapterCount -1){
                            outRect.bottom = view.resources.getDimenSizeFromPixel(22f)
                            line?.visibility = View.INVISIBLE
                        }else{
                            outRect.bottom = view.resources.getDimenSizeFromPixel(22f)
                            line?.visibility = View.VISIBLE
                        }
                    }

                    // More-button rows get no offsets.
                    type == PodCastViewTypes.VIEW_TYPE_PODCAST_MORE -> {

                    }

                    else -> {
                        // Any view type not listed above gets bottom 12.
                        outRect.bottom = view.resources.getDimenSizeFromPixel(12f)
                    }
                }
            }
        }

    }
}
