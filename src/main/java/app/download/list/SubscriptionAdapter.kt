/*
 * Drives a list of subscribed programs in which position 0 is always a native ad row and every
 * later position shows one ProgramsItem. getItemViewType returns 0 for the first position and 1
 * otherwise, onCreateViewHolder turns those into a NativeAdViewHolder or a ProgramViewHolder, and
 * onBindViewHolder fills program rows from items at the same index. bindList merges new data into
 * items and reports the change through DiffUtil. Row clicks go to the listener, which each
 * ProgramViewHolder captures when created, so setOnSubscriptionItemClickListener must run before
 * rows are inflated.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import app.databinding.AdPopcornNativeAdBinding
import app.databinding.MyZennetoSubscriptionBinding2
import app.exitpopup.NativeAdViewHolder
import app.menu.subscription.SubscriptionViewModel
import logging.Logger
import app.podcast2.getPodCastProgramSection
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.bumptech.glide.Glide

class SubscriptionAdapter(
    context: Context,
    liveData: LiveData<ArrayList<ProgramsItem>?>,
    viewModel: SubscriptionViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
 {
    /**
     * Index 0 backs the ad row, so its ProgramsItem is counted by getItemCount but never bound to
     * a ProgramViewHolder.
     */
    var items: ArrayList<ProgramsItem>? = ArrayList()
    val mContext = context
    var liveData: LiveData<ArrayList<ProgramsItem>?> = liveData
    var viewModel: SubscriptionViewModel = viewModel
    private val itemViewType = 1
    var listener: OnSubscriptionItemClickListener? = null

    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 ->  0
            else ->  itemViewType
        }

    fun setOnSubscriptionItemClickListener(listener: OnSubscriptionItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.info("onCreateViewHolder>>> viewType:"+viewType)
        return when (viewType) {
            0 -> {
                val binding = AdPopcornNativeAdBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                NativeAdViewHolder(mContext, binding, mContext.getString(R.string.subsctip1))
            }
            else -> {
                val binding = MyZennetoSubscriptionBinding2.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                ProgramViewHolder(mContext, binding,listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.info(">>> MyZennetoDownloadListAdapter onBindViewHolder position:position")

        when(holder) {
            is NativeAdViewHolder -> {
                holder.bind()
            }

            is ProgramViewHolder -> {
                items?.let {
                    holder.bind( it[position],viewModel)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        if (items != null) {
            return items!!.count()
        } else {
            return 0
        }
    }

    /**
     * Does nothing when either list is null, leaving the current rows in place.
     */
    fun bindList(list: ArrayList<ProgramsItem>?) {
        if(list!= null && items!=null) {
            // The old contents are copied before items is changed, so the diff compares them
            // against the rows items ends up holding.
            val oldItems = ArrayList(items!!)
            // Keep the first row and skip an empty placeholder at the head of the new list
            if(items!!.isNotEmpty() &&  items!!.size>1) items!!.subList(1,items!!.size).clear()
            // Example: items [A, B, C] with list [P, X, Y], where P has empty vodId, id and pgmNm,
            // becomes [A, X, Y]; with list [X, Y] it also becomes [A, X, Y]. When items is empty,
            // the whole list is added, placeholder included.
            if (items!!.size>0 && list.size>1 && list[0].vodId == "" && list[0].id == "" && list[0].pgmNm == "") {
                items!!.addAll(list.subList(1, list.size))
            }else {
                items!!.addAll(list)
            }
            // calculateDiff runs on the calling thread before dispatchUpdatesTo sends the matching
            // insert, remove, move and change notifications.
            val diffCallback  = ProgramDiffCallback(oldItems,items!!)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * oldList is the detached copy taken in bindList and newList is items itself, so the callback
     * sees both versions of the rows.
     */
    inner class ProgramDiffCallback(
        private val oldList: ArrayList<ProgramsItem>,
        private val newList: ArrayList<ProgramsItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }
    }

    class ProgramViewHolder(
        context: Context,
        val binding: MyZennetoSubscriptionBinding2,
        val listener: OnSubscriptionItemClickListener?,
    ) : RecyclerView.ViewHolder(binding.root) {
        val mContext = context
        fun bind(item: ProgramsItem, viewModel: SubscriptionViewModel) = with(binding) {
            Glide.with(mContext).load(item.imageUrl).into(ivMyZennetoSubscriptionThumbnail)
            tvMyZennetoSubscriptionContentSection.text = getPodCastProgramSection(item.section)
            tvMyZennetoSubscriptionContentTitle.text = item.pgmNm
            // Both times are required; otherwise the text is cleared so a recycled row does not
            // keep the previous program's times.
            if(item.startTime.isNullOrEmpty() || item.endTime.isNullOrEmpty()) {
                tvMyZennetoSubscriptionContentStartEndTime.text = ""
            } else {
                tvMyZennetoSubscriptionContentStartEndTime.text = item.startTime + "-" + item.endTime
            }
            // Reassigned on every bind so a click reports the item now shown in this row, not one
            // bound earlier.
            clMyZennetoSubscriptionContainer.setOnClickListener {
                listener?.onItemClick(item)
            }
       }
    }
}
