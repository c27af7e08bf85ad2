package app.podcast.detail2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import app.player.listeners.PodCastViewTypes

/**
 * 그리드 아이템 span 사이즈 결정
 * - 더보기, footer 는 span 2로 지정
 */
class PodCastSpanSizeLookup(val recyclerView: RecyclerView? = null) : GridLayoutManager.SpanSizeLookup() {

    /**
     * More and footer rows span 2. Position 0 also spans 2 whatever its type. Without a ConcatAdapter
     * adapter the type is null, so only position 0 spans 2.
     */
    override fun getSpanSize(position: Int): Int {
        val itemViewType: Int? =
            (recyclerView?.adapter as? ConcatAdapter)?.getItemViewType(
                position
            )
        val SPAN_TWO = 2
        return when (itemViewType) {
            PodCastViewTypes.VIEW_TYPE_PODCAST_MORE,
            PodCastViewTypes.VIEW_TYPE_FOOTER -> SPAN_TWO
            else -> if (itemViewType == PodCastViewTypes.VIEW_TYPE_PODCAST_MORE || position != 0) 1
            else
                SPAN_TWO
        }
    }
}
