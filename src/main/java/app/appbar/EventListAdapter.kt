/*
 * Shows on-air events in a RecyclerView: each row loads its image with Glide, and expired events
 * are dimmed and lose their link. Binding and clicking share state through the row view's tag.
 * onBindViewHolder stores the link url there only for live events, and the single shared click
 * listener reads it back. The adapter keeps the caller's list itself, so callers change that list
 * and then notify.
 */
package app.appbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.playlist.NetworkUtil
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.OnairEventModel
import com.bumptech.glide.Glide

class EventListAdapter(
    private val items: ArrayList<OnairEventModel>
) : RecyclerView.Adapter<EventListAdapter.EventViewHolder>() {

    // the item's link url is stored in the clicked view's tag
    private val clickListener = View.OnClickListener {
        // A null or non-String tag, as set for expired rows, yields an empty url.
        val url = it.tag as? String ?: ""
        Logger.debug(">>> onItemClicked() url: $url")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val root = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.events_items, parent, false)
        return EventViewHolder(root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        Logger.info(
            ">>> onBindViewHolder() position:$position, data.size:${items.size}, item:${items[position].title}"
        )

        val item = items[position]
        if (NetworkUtil.isNotEmpty(item.imageUrl)) {
            Glide.with(holder.itemView.context)
                .load(item.imageUrl)
                .into(holder.thumbnail)
        } else {
            // Clearing first cancels any load still pending for this recycled ImageView, so that
            // load cannot later replace the default image.
            Glide.with(holder.itemView.context).clear(holder.thumbnail)
            holder.thumbnail.setImageResource(R.drawable.img_default)
        }
        holder.itemView.setOnClickListener(clickListener)
        // Both branches set the dimming views, the description and the tag, because a recycled
        // holder keeps whatever the previous item set.
        if (item.expired == true) {
            holder.vDimmed?.visibility = View.VISIBLE
            holder.expiredLayout?.visibility = View.VISIBLE
            holder.thumbnail.contentDescription = "${item.title} 이벤트 종료됨"
            holder.itemView.tag = null
        } else {
            holder.vDimmed?.visibility = View.GONE
            holder.expiredLayout?.visibility = View.GONE
            holder.thumbnail.contentDescription = item.title
            holder.itemView.tag = item.linkUrl
        }
    }

    fun getOnClickListener() = clickListener

    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
        /**
         * These are nullable because findViewById returns null when the layout lacks the view, and
         * binding then skips them.
         */
        val vDimmed: View? = view.findViewById(R.id.v_dimmed)
        val expiredLayout: FrameLayout? = view.findViewById(R.id.expired_layout)
    }
}
