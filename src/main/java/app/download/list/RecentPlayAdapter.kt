/*
 * Feeds a RecyclerView with recent-play rows, where the first row is an ad slot and the rest are
 * content. bindList rebuilds items but keeps the current head row, then DiffUtil compares a copy
 * of the old list with the new one and applies only the changes. onCreateViewHolder picks a
 * NativeAdViewHolder or a RecentPlayViewHolder based on getItemViewType. RecentPlayViewHolder.bind
 * fills the thumbnail, title, date, duration, selection and play state, and wires click listeners
 * that forward to the shared OnPlayListItemClickListener. The listener must be set with
 * setOnPlayListItemClickListener before any content row is created, because onCreateViewHolder
 * unwraps it.
 */
package app.download.list

import app.viewmodel.RecentPlayViewModel
import logging.Logger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import app.databinding.AdPopcornNativeAdBinding
import app.databinding.MyRecentPlayListItemBinding
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.download.DownloadTask
import app.menu.recentplay.MyZennetoRecentPlayFragment.RecentPlayItem
import app.recentplay.RecentPlayDb
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import app.exitpopup.NativeAdViewHolder

class RecentPlayAdapter(
    val mContext: Context,
    var data: LiveData<*>? = null,
    var viewModel : RecentPlayViewModel,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the content holder that was bound most recently. Each content bind overwrites it, so
     * it does not follow any particular row.
     */
    var viewHolder: RecentPlayViewHolder? = null
    var items: ArrayList<RecentPlayItem> = ArrayList()
    /**
     * This view type selects RecentPlayViewHolder in onCreateViewHolder, and every other type gets
     * the ad holder.
     */
    private val itemType = ViewType.CONTENT
    internal object ViewType
    {
        internal const val AD = 0
        internal const val CONTENT = 1
    }

    var listener: OnPlayListItemClickListener? = null
    val downloadCallbackMap = ArrayMap<String, app.download.ItemViewHolder>()
    /**
     * Replaces the content rows with itemList while keeping the current first row. Example: items
     * [ad, a, b] with itemList [placeholder, c] becomes [ad, c]. When items is empty, every
     * element of itemList is added, the placeholder included. itemList must be non-null or the !!
     * below throws.
     */
    fun bindList(itemList: ArrayList<RecentPlayItem>?) {
        Logger.info("" + "bindList itemListsize : ${itemList?.size}")
        val oldList = ArrayList(items)
        val newList = itemList!!
        // `oldList` is a copy of `items` taken before the change, so the diff computed after the
        // mutation compares the previous rows against the rows that are actually kept.
        // keep the first (ad) item and drop the rest
        if (items.isNotEmpty() && items.size > 1) {
            items.subList(1, items.size).clear()
        }

        // An incoming head row with empty vodId and episode_id is dropped here, because a head row
        // is already kept in items.
        if(items.size > 0 && itemList.size >= 1){
            if(itemList[0].recentPlayDB?.vodId == "" && itemList[0].recentPlayDB?.episode_id == ""){
                items.addAll(itemList.subList(1, itemList.size))
            }else{
                items.addAll(itemList)
            }
        }else{
            items.addAll(itemList)
        }

        // calculateDiff runs on the calling thread over both full lists before any update is
        // dispatched.
        val diffResult = DiffUtil.calculateDiff(RecentPlayDiffCallback(oldList, items))
        diffResult.dispatchUpdatesTo(this) // 변화하는 것만 적용
    }


    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the ad slot. A list with only one row is also treated as an ad, so
        // it never shows a content row.
        return if (position == 0 || items.size == 1) ViewType.AD else ViewType.CONTENT
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType)
        {
            // listener!! throws if no click listener was set before the first content row is
            // created.
            return RecentPlayViewHolder(mContext, MyRecentPlayListItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), listener!!)
        }
        else {
            NativeAdViewHolder(mContext, AdPopcornNativeAdBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), mContext.getString(R.string.ad_title_text))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row whose position, vodId and episode_id are all empty strings is treated as the
        // placeholder. It binds only if its holder is an NativeAdViewHolder, and it never reaches the
        // content binding below.
        if ((items[position].recentPlayDB?.position == "" && items[position].recentPlayDB?.vodId == "") && items[position].recentPlayDB?.episode_id == "") {
            if (holder is NativeAdViewHolder) {
                holder.bind()
            }
            return
        }

        // Only content holders bind here. An ad holder at a row that is not the placeholder is
        // left as it is.
        if (holder is RecentPlayViewHolder) {
            holder.bind(items[position], viewModel)
            this.viewHolder = holder
        }
    }

    fun setOnPlayListItemClickListener(listener: OnPlayListItemClickListener): Unit {
        this.listener = listener
    }



    /**
     * Runs update on the stored RecentPlayDb of the row at position, and does nothing if that
     * record is null. No notify call follows, so the row on screen changes only at its next bind.
     */
    fun updateDownloadCallback(position: Int, update: (RecentPlayDb) -> Unit) {
        val callback = items.get(position).recentPlayDB
        callback?.apply(update)
    }


    /**
     * Binds one content row and keeps the shown item in curItem, so getItem can return it later.
     */
    class RecentPlayViewHolder(val mContext: Context,
                               val binding: MyRecentPlayListItemBinding, val listener: OnPlayListItemClickListener):
        RecyclerView.ViewHolder(binding.root) {
        var curItem: RecentPlayItem? = null

        fun bind(item: RecentPlayItem, viewModel: RecentPlayViewModel) {
            curItem = item
            binding.ivMyZennetoRecentPlayListItemThumbnail.setClipToOutline(true)

            Glide.with(mContext)
                .load(item.recentPlayDB?.thumbnail).into(binding.ivMyZennetoRecentPlayListItemThumbnail)

            binding.tvMyZennetoRecentPlayListItemContentTitle.text = item.recentPlayDB?.title
            binding.tvMyZennetoRecentPlayListItemContentDate.text = item.recentPlayDB?.upload_date

            // A playtime that is null, empty or "0" hides both the duration text and its separator
            // dot.
            if(item.recentPlayDB?.playtime == "0" || item.recentPlayDB?.playtime == null || item.recentPlayDB?.playtime?.length == 0) {
                binding.tvMyZennetoRecentPlayListItemContentDuration.visibility = View.GONE
                binding.vMyZennetoRecentPlayListItemContentDot.visibility = View.GONE
            } else {
                binding.tvMyZennetoRecentPlayListItemContentDuration.visibility = View.VISIBLE
                binding.vMyZennetoRecentPlayListItemContentDot.visibility = View.VISIBLE

                // playtime is read as milliseconds and must parse as a Long, or toLong throws.
                val millisInSec = item.recentPlayDB?.playtime?.toLong()

                val second = TimeUnit.MILLISECONDS.toSeconds(millisInSec!!)
                // 분
                var minutes = TimeUnit.SECONDS.toMinutes(second)
                // 시
                val hours = if (minutes >= 60) { // 1시간 이상
                    // Hours take the whole-hour part and minutes keep the remainder. Example:
                    // 5400000 ms gives 5400 s and 90 minutes, so hours is "1" and minutes becomes
                    // 30, shown as "1H 30MIN". 1800000 ms shows "30MIN", and anything under a
                    // minute shows "0MIN".
                    val h = TimeUnit.MINUTES.toHours(minutes)
                    minutes -= 60 * h
                    h.toString()
                } else {
                    "0"
                }

                if(hours == "0") {
                    binding.tvMyZennetoRecentPlayListItemContentDuration.text = minutes.toString() + "MIN"
                } else {
                    binding.tvMyZennetoRecentPlayListItemContentDuration.text = hours + "H "+ minutes.toString() + "MIN"
                }
            }

            if(item.checked) {
                binding.ivMyZennetoRecentPlayListItemSelect.setImageResource(R.drawable.ic_checked)
            } else {
                binding.ivMyZennetoRecentPlayListItemSelect.setImageResource(R.drawable.ic_checked_no)
            }

            if(item.isPlaying) {
                binding.ivMyZennetoRecentPlayListItemPlayPause?.setImageResource(R.drawable.ic_player_pause)
            } else {
                binding.ivMyZennetoRecentPlayListItemPlayPause?.setImageResource(R.drawable.ic_player_play)
            }

            // The select icon shows only while the view model's checked value is true. A null
            // value hides it.
            if(viewModel.isChecked().value == true) {
                binding.ivMyZennetoRecentPlayListItemSelect.visibility = View.VISIBLE
            } else {
                binding.ivMyZennetoRecentPlayListItemSelect.visibility = View.GONE
            }

            // The select, thumbnail and content views report codes 0, 1 and 2. A long click on the
            // content goes through ItemLongClickListener instead.
            binding.ivMyZennetoRecentPlayListItemSelect.setOnClickListener(RecentPlayClickListener(this, item, 0))
            binding.clMyZennetoRecentPlayListItemThumbnail.setOnClickListener(RecentPlayClickListener(this, item, 1))
            binding.llMyZennetoRecentPlayListItemContent.setOnClickListener(RecentPlayClickListener(this, item, 2))
            binding.llMyZennetoRecentPlayListItemContent.setOnLongClickListener(ItemLongClickListener(this, item, 1))

            // Inside this block, this@programRun is the vodId string. The download view gets a
            // click listener only when vodId is non-null.
            item.recentPlayDB?.vodId?.apply programRun@{
                binding.clMyZennetoRecentPlayListItemDownload.apply {
                    val episodeId =  item.recentPlayDB?.episode_id ?: ""
                    val task = DownloadManager.findTaskWithProramId(this@programRun, episodeId)
                    val listener =
                        if (task?.state == BaseDownloadConfig.STATE_END || task == null)
                            RecentPlayClickListener(this@RecentPlayViewHolder, item, 4)
                        else
                            RecentPlayClickListener(this@RecentPlayViewHolder, item, 3)
                    binding.clMyZennetoRecentPlayListItemDownload.setOnClickListener(listener)
                }
            }

            item.recentPlayDB?.episode_id?.apply episodeRun@{
                // The progress bar is refreshed only when episode_id is non-null. A null vodId is
                // looked up as an empty string.
                updateDownloadProgress(DownloadManager.findTaskWithProramId(item.recentPlayDB?.vodId ?: "", this@episodeRun))
            }
        }

        /**
         * Sets the download button and progress bar from task. A null task keeps the button
         * enabled and clears both bars.
         */
        fun updateDownloadProgress(task: DownloadTask?) {
            binding.clMyZennetoRecentPlayListItemDownload.apply {
                isEnabled = task?.state != BaseDownloadConfig.STATE_END
            }

            binding.pbMyZennetoRecentPlayListItemDownload.apply {
                when(task?.state) {
                    BaseDownloadConfig.STATE_PROGRESS -> {
                        secondaryProgress = 100
                        // Progress is seek as a share of length. Example: seek 250 with length
                        // 1000 gives 25.
                        progress = (task.seek.toFloat() / task.length * 100).toInt()
                    }
                    BaseDownloadConfig.STATE_END -> {
                        secondaryProgress = 100
                        progress = 100
                    }
                    BaseDownloadConfig.STATE_QUEUED -> {
                        secondaryProgress = 100
                        progress = 0
                    }
                    BaseDownloadConfig.STATE_CANCEL -> {
                        secondaryProgress = 0
                        progress = 0
                    }
                    else -> {
                        secondaryProgress = 0
                        progress = 0
                    }
                }
            }
        }

        fun getItem(): RecentPlayItem? {
            return curItem
        }
    }

    /**
     * Compares the list copy taken in bindList against the rebuilt items.
     */
    inner class RecentPlayDiffCallback(private val oldList: ArrayList<RecentPlayItem>, private val newList: ArrayList<RecentPlayItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents count as unchanged when episode_id matches. Every row must have a non-null
            // recentPlayDB, or the !! throws.
            val oldItem = oldList[oldItemPosition].recentPlayDB!!
            val newItem = newList[newItemPosition].recentPlayDB!!
            return oldItem.episode_id == newItem.episode_id
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }
    }
}
