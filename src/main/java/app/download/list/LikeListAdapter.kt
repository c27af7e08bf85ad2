/*
 * Shows liked items in a RecyclerView where position 0 gets a native-ad holder and every other
 * position gets a LikeViewHolder bound to the LikeDB at the same index of items. Callers fill the
 * list through bindList, which replaces the contents with a shallow copy. The click listener has
 * to be set before holders are created, because each LikeViewHolder captures it at creation and
 * routes row clicks through ClickDispatcher type 0.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdPopcornNativeAdBinding
import app.databinding.MyZennetoLikeItemBinding
import db.LikeDB
import app.podcast2.getPodCastProgramSection
import com.selrelix.zenneto.R
import com.bumptech.glide.Glide
import app.exitpopup.NativeAdViewHolder
import logging.Logger

class LikeListAdapter constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val mContext: Context = context
    private val contentViewType = 1
    /**
     * Although items starts out non-null, every reader treats a null list as no data, and
     * getItemCount then returns 0.
     */
    var items: ArrayList<LikeDB>? = ArrayList()
    var listener: OnLikeItemClickListener? = null

    override fun getItemCount() = items?.let {
        it.size
    } ?: 0

    override fun getItemViewType(position: Int): Int {
        // Position 0 is type 0, which onCreateViewHolder maps to NativeAdViewHolder; every other
        // position uses contentViewType 1.
        return if (position == 0) {
            0
        } else {
            contentViewType
        }
    }

    fun bindList(liked: ArrayList<LikeDB>?) {
        // A null argument leaves the current items unchanged rather than clearing them.
        if (liked == null || items == null) {
            return
        }
        items!!.clear()
        // clone copies the list but not the LikeDB objects, so later changes to the caller's list
        // don't touch items, while the row objects stay shared.
        items!!.addAll(liked.clone() as Collection<LikeDB>)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NativeAdViewHolder -> {
                holder.bind()
            }

            is LikeViewHolder -> {
                if (items != null && items!!.size > position) {
                    holder.bind(items!![position])
                }
            }
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.info("onCreateViewHolder>>> viewType:" + viewType)
        return when (viewType) {
            // The ad holder receives the empty-list message string as its third argument.
            0 -> NativeAdViewHolder(mContext,
                AdPopcornNativeAdBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                mContext.getString(R.string.my_zenneto_like_empty)
            )

            else -> LikeViewHolder(mContext,
                MyZennetoLikeItemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                listener
            )
        }
    }

    /**
     * Only holders created after this call get the new listener, because LikeViewHolder copies it
     * at construction.
     */
    fun setOnLikeItemClickListener(listen: OnLikeItemClickListener) {
        listener = listen
    }

    class LikeViewHolder constructor(
        context: Context,
        val binding: MyZennetoLikeItemBinding,
        val listener: OnLikeItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        val mContext: Context = context

        fun bind(item: LikeDB) {
            Glide.with(mContext).load(item.image_url).into(binding.ivMyZennetoLikeThumbnail)
            binding.tvMyZennetoLikeContentSection.text =
                getPodCastProgramSection(item.section)
            binding.tvMyZennetoLikeContentTitle.text = item.title
            val starttime = item.start_time
            val endtime = item.end_time

            // The range shows only when both times are non-empty: start "10:00" and end "12:00"
            // give "10:00-12:00". Otherwise the text is cleared, so a recycled row shows no stale
            // range.
            if (starttime == null || starttime.isEmpty() || endtime == null || endtime.isEmpty()) {
                binding.tvMyZennetoLikeContentStartEndTime.text = ""
            } else {
                binding.tvMyZennetoLikeContentStartEndTime.text =
                    "${item.start_time}-${item.end_time}"
            }
            // Each bind installs a new type-0 ClickDispatcher holding this holder and the current
            // item, so a click reports the row's latest item.
            binding.clMyZennetoLikeContainer.setOnClickListener(ClickDispatcher(0, this, item))
        }
    }


}
