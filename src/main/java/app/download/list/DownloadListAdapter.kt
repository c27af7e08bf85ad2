/*
 * Feeds a RecyclerView with an ad row at position 0 followed by download groups, each shown as a
 * square thumbnail card. bindList keeps the current first row, swaps in the rest from the new
 * list, and lets DiffUtil work out change notifications from before-and-after snapshots.
 * getItemViewType sends position 0 to the native ad holder and every other position to
 * DownloadViewHolder. That holder fills the card, sets its dim and check state from the item and
 * the DownloadViewModel, and forwards clicks to the shared OnDownloadItemClickListener. Each
 * holder receives that listener when it is created, so the listener has to be set before the list
 * is first laid out.
 */
package app.download.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.exitpopup.NativeAdViewHolder
import app.databinding.AdPopcornNativeAdBinding
import app.databinding.MyZennetoDownloadThumbnailBinding
import app.menu.recentplay.DownloadFragment.DownloadItem
import app.playlist.ViewUtils
import logging.Logger
import app.viewmodel.DownloadViewModel
import com.selrelix.zenneto.R
import com.bumptech.glide.Glide

class DownloadListAdapter(
    val mContext: Context,
    var liveData: LiveData<*>? = null,
    var viewModel: DownloadViewModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing rows in display order. Index 0 is always drawn with the ad layout, whatever item
     * sits there, and once the list is non-empty bindList replaces only entries from index 1 on.
     */
    var items: ArrayList<DownloadItem> = arrayListOf()
    /**
     * View type for download cards; position 0 uses type 0 instead.
     */
    private val itemViewType : Int = 1
    var listener: OnDownloadItemClickListener? = null
    /**
     * Holder most recently bound to a download row. Each bind overwrites it, so it refers to one
     * holder, not every visible one.
     */
    var viewHolder : DownloadViewHolder? = null

    @SuppressLint("NotifyDataSetChanged")
    fun bindList(items: ArrayList<DownloadItem>?) {
        Logger.debug("bindList items.size:${this.items.size}, itemListsize : ${items?.size.toString()}")
        items?.let {
            // A copy of the rows as they were before the update is kept for the diff below.
            val oldItems = ArrayList(this.items)

            // Keep only the first row, then append the new items (skipping the new list's first row when it has no downloads)
            if (!this.items.isEmpty() && this.items.size > 1)
                this.items.subList(1, this.items.size).clear()

            // Example: rows [ad, B, C] and new list [X with null download, D, E] become [ad, D,
            // E]. If the current list is empty, the whole new list, X included, is appended.
            if (this.items.size > 0 && items.size > 1 && items[0].download == null)
                this.items.addAll(items.subList(1, items.size))
            else this.items.addAll(items)

            // The callback gets its own snapshot of the updated rows. dispatchUpdatesTo then
            // issues the matching insert, remove, move and change calls rather than a full
            // refresh.
            val diffCallback = DownloadDiffCallback(oldItems, ArrayList(this.items))
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    private inner class DownloadDiffCallback(
        private val oldList: ArrayList<DownloadItem>,
        private val newList: ArrayList<DownloadItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }
        override fun getNewListSize(): Int {
            return newList.size
        }
        /**
         * Rows count as the same item by DownloadItem equality, which decides whether DiffUtil
         * treats a row as kept or moved rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition].download
            val newItem = newList[newItemPosition].download

            // Two rows with no downloads are always reported as changed, so such a row is rebound
            // on every update.
            if(oldItem == null && newItem == null)
                return false

            // Otherwise contents match only when both download lists are non-empty and their first
            // entries share a programId.
            if(oldItem != null && newItem != null && !oldItem.isEmpty() && !newItem.isEmpty())
                return oldItem[0].programId == newItem[0].programId
            else return false
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position 0 always gets type 0, the native ad layout, regardless of the item stored there.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else itemViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.info(">>> MyZennetoDownloadListAdapter onBindViewHolder position:position")

        when (holder) {
            is NativeAdViewHolder -> {
                // The ad holder is bound without the row's item.
                holder.bind()
            }
            is DownloadViewHolder -> {
                val curItem = items[position]
                holder.bind(curItem, viewModel, position).also {
                    viewHolder = holder
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.info("onCreateViewHolder>>> viewType:${viewType}")
        val context = mContext

        return when(viewType){
            // Type 0 inflates the native ad layout and wraps it in NativeAdViewHolder, which is bound
            // with no item data.
            0 -> {
                val binding = AdPopcornNativeAdBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                NativeAdViewHolder(context, binding,context.getString(R.string.popcorn_native_ad_title_myseedcast))
            } else -> {
                val binding =
                    MyZennetoDownloadThumbnailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // The listener is captured here. Holders created before
                // setOnDownloadItemClickListener therefore keep a null listener and ignore clicks.
                DownloadViewHolder(context, binding, listener)
            }
        }
    }

    /**
     * Card for one download row. A recycled holder is rebound through bind, which resets margins,
     * dim state and icons each time.
     */
    class DownloadViewHolder(val mContext: Context, val binding: MyZennetoDownloadThumbnailBinding, val listener: OnDownloadItemClickListener?) : RecyclerView.ViewHolder(binding.root) {
        var curItem: DownloadItem? = null
        fun bind(item: DownloadItem, viewModel: DownloadViewModel, position: Int) {
            curItem = item

            // Even positions get a 10dp left margin and odd positions a 10dp right margin. Each
            // branch zeroes the other side, because a recycled holder may still carry the margin
            // set for its previous position.
            if (position % 2 == 0) {
                if (binding.clMyZennetoDownloadContainer.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p = binding.clMyZennetoDownloadContainer.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(ViewUtils.dpToPx(binding.root.context, 10f),0, 0, 0)
                }
            } else {
                if (binding.clMyZennetoDownloadContainer.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p = binding.clMyZennetoDownloadContainer.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(0,0, ViewUtils.dpToPx(binding.root.context, 10f), 0)
                }
            }

            val download = item.download
            // Thumbnail, title and episode count are filled only from a non-empty download list,
            // using its first entry for the image and title.
            if(download != null && !download.isEmpty()) {
                (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
                    val display = it.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    // The square side is half the screen width minus two 20dp gaps. For example,
                    // on a 1080px-wide screen where 20dp converts to 60px, 540 - 60 - 60 gives
                    // 420px.
                    val width = (size.x/2) - ViewUtils.dpToPx(mContext, 20f) - ViewUtils.dpToPx(mContext, 20f)
                    binding.cvMyZennetoDownloadThumbnailBG.layoutParams.width = width
                    binding.cvMyZennetoDownloadThumbnailBG.layoutParams.height = width
                }

                Glide.with(mContext).load(download[0].thumbnail)
                    .into(binding.ivMyZennetoDownloadThumbnail)

                binding.tvMyZennetoDownloadPgmName.text = download[0].programTitle
                // Shows the number of downloads in the group, followed by a fixed suffix in the
                // second colour.
                setTvDualColor(binding.tvMyZennetoDownloadEpisodeCnt,
                    download.size.toString(),
                    "개의 에피소드")
            }

            // item.checked picks the check icon and the dim, but the dim visibility is overridden
            // just below by the view model flag.
            if(item.checked) {
                binding.clMyZennetoDownloadThumbnailDim.visibility = View.VISIBLE
                binding.ivMenuMyZennetoDownloadThumbnailDimSelect.setImageResource(R.drawable.check_ro)
            }else {
                binding.clMyZennetoDownloadThumbnailDim.visibility = View.GONE
                binding.ivMenuMyZennetoDownloadThumbnailDimSelect.setImageResource(R.drawable.checknone_ro)
            }

            // When the view model's isChecked value is true, every card shows its dim overlay;
            // otherwise all are hidden. A null value counts as not true.
            if(viewModel.isChecked().value == true) binding.clMyZennetoDownloadThumbnailDim.visibility = View.VISIBLE
            else binding.clMyZennetoDownloadThumbnailDim.visibility = View.GONE

            // Clicks are wired only for rows that have a download list. adapterPosition is read
            // when the click happens, so it reflects the row's current position after any diff
            // moves.
            download?.let { downloads ->
                binding.clMyZennetoDownloadThumbnail.setOnClickListener {
                    listener?.onItemClick(it.id, downloads, adapterPosition)
                }

                binding.clMyZennetoDownloadContainer.setOnClickListener {
                    listener?.onItemClick(it.id, downloads, adapterPosition)
                }

                binding.clMyZennetoDownloadThumbnailDim.setOnClickListener {
                    listener?.onItemClick(it.id, downloads, adapterPosition)
                }

                binding.cvMyZennetoDownloadThumbnailBG.setOnClickListener {
                    listener?.onItemClick(it.id, downloads, adapterPosition)
                }

                // Returning true consumes the long press, so a plain click is not also delivered.
                binding.cvMyZennetoDownloadThumbnailBG.setOnLongClickListener {
                    listener?.onItemLongClick(it.id, downloads, adapterPosition)
                    true
                }
            }
        }

        /**
         * Sets the dim overlay directly without rebinding; the next bind recomputes it from the
         * view model.
         */
        fun changeUI(visible: Int) {
            binding.clMyZennetoDownloadThumbnailDim.visibility = visible
        }

        @SuppressLint("SetTextI18n")
        fun setTvDualColor(tv: TextView, first: String, second: String) {
            // Colour values come from string resources and are placed inside font tags, so each
            // must be a colour that Html.fromHtml accepts.
            val fColor = "<font color='${mContext.getString(R.string.color_text_main)}'>"
            val mColor = "<font color='${mContext.getString(R.string.color_text_blue)}'>"
            val fText = "$fColor$first</font>"
            val mText = "$mColor$second</font>"
            
            // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the single-argument
            // fromHtml. Example: first "3" yields "<font ...>3</font> <font ...>suffix</font>",
            // with a space between the two runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tv.text = Html.fromHtml("$fText $mText", Html.FROM_HTML_MODE_LEGACY)
            else tv.text = Html.fromHtml("$fText $mText")
        }
    }

    /**
     * This only affects holders created afterwards, because each DownloadViewHolder keeps the
     * listener it received in onCreateViewHolder.
     */
    fun setOnDownloadItemClickListener(listener: OnDownloadItemClickListener) {
        this.listener = listener
    }
}
