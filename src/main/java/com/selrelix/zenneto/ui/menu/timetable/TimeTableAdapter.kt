/*
 * Shows a day's timetable entries in a RecyclerView, each row with a start time, a title, an
 * on-air marker, an expandable detail area, and notification and like icons. The owner passes a
 * fresh list to bindList, which diffs it against the held items and dispatches row changes. Each
 * bind copies the adapter's current request date into the holder and then calls the holder's bind.
 * Partial rebinds carrying "Y"/"N" or "up"/"down" payloads run the full bind and then switch only
 * the bell or like icon. The like state is read from LikeDatabase on an IO coroutine and applied
 * on the Activity's UI thread together with the bell icon.
 */
package com.selrelix.zenneto.ui.menu.timetable

import androidx.core.content.res.ResourcesCompat
import logging.Logger
import com.selrelix.zenneto.viewmodels.TimeTableViewModel
import app.databinding.TimeTableItemBinding
import app.podcast2.isLiked
import app.ui.timetable.OnTimeTableItemClickListener
import app.ui.timetable.TimeTableItemClickListener
import app.ui.timetable.TimeTableLikeUpdater

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment.ExpandableTimeTableItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The on-air marker appears only when the current date, with its slashes removed, equals the
 * request date. See the holder's bind.
 */
class TimeTableAdapter(
    curDate: String, reqDate: String,
    context: Context,
    liveData: LiveData<ArrayList<ExpandableTimeTableItem>>,
    var viewModel: TimeTableViewModel
) :
    RecyclerView.Adapter<TimeTableAdapter.TimeTableViewHolder>() {

    /**
     * Copied into every new holder. bind splits it on "/" and needs at least three parts.
     */
    var mCurDate: String? = null
    /**
     * Must be non-null by the first create or bind, since both use !!.
     */
    var mRequestDate: String? = null
    /**
     * Handed to each new holder as its starting scroll position. Holders update their own copy,
     * not this field.
     */
    var mScrollPosition = 0

    init {
        mCurDate = curDate
        mRequestDate = reqDate
    }

    /**
     * Does not rebind anything. Rows already on screen keep the old date until they are bound
     * again, for example after bindList dispatches changes.
     */
    fun setReqData(reqDate: String) {
        mRequestDate = reqDate
    }

    var listener: OnTimeTableItemClickListener? = null

    fun setOnTimeTableItemClickListener(listener: OnTimeTableItemClickListener) {
        this.listener = listener
    }

    /**
     * This is the same list object the diff callback reads as its old list. bindList replaces its
     * contents in place.
     */
    var items: ArrayList<ExpandableTimeTableItem>? = arrayListOf()

    /**
     * Both the held items and list must be non-null. The diff is computed before clearing because
     * TimeTableDiffCallback holds this very items object, not a copy. Clearing first would leave
     * an empty old list and report every new row as an insert. For example, 3 held items and a new
     * list of those 3 plus one more dispatch a single insert.
     */
    fun bindList(list: ArrayList<ExpandableTimeTableItem>?) {

        val diffCallback = TimeTableDiffCallback(items!!, list!!)
        val result = DiffUtil.calculateDiff(diffCallback)

        if (!items!!.isEmpty()) items!!.clear()

        items!!.addAll(list)

        // Dispatched only after items hold the new contents, so the item count and later binds
        // match the reported changes.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Items are matched by ExpandableTimeTableItem equality, but their contents are compared by
     * title alone. Two matched items with the same title therefore count as unchanged even if
     * their other fields differ.
     */
    inner class TimeTableDiffCallback(
        val oldList: ArrayList<ExpandableTimeTableItem>,
        val newList: ArrayList<ExpandableTimeTableItem>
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
            return (oldList.get(oldItemPosition)?.timetableResponseItem?.title
                    == newList.get(newItemPosition)?.timetableResponseItem?.title)
        }
    }

    /**
     * Reads the item at bindingAdapterPosition rather than the position argument. That item must
     * exist and the request date must be set, or the !! throws.
     */
    override fun onBindViewHolder(holder: TimeTableViewHolder, position: Int) {
        val item = items?.get(holder.bindingAdapterPosition)
        holder.mRequestDate = mRequestDate!!
        holder.bind(item!!)
    }

    /**
     * The super call runs the full bind first, since RecyclerView's default forwards to the
     * two-argument overload. Only the first payload is checked after that. Any other payload value
     * leaves the full bind as the only effect.
     */
    override fun onBindViewHolder(holder: TimeTableViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if(payloads.size > 0) {
            if(payloads[0] == "Y" || payloads[0] == "N")
                holder.setNotify(payloads[0] as String)
            else if(payloads[0] == "up" || payloads[0] == "down")
                holder.setLike(payloads[0] as String)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeTableViewHolder {

        val binding = TimeTableItemBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        // The dates, listener and scroll position are copied into each holder at creation; the
        // request date is refreshed on each bind, but a later listener change reaches only
        // holders created afterwards. The
        // listener must be set before the first item is created or this throws.
        return TimeTableViewHolder(binding, mCurDate!!, mRequestDate!!, listener!!, mScrollPosition)
    }

    /**
     * Keeps its own copies of the dates, listener and scroll position. The adapter overwrites
     * mRequestDate before each bind.
     */
    class TimeTableViewHolder(
        val binding: TimeTableItemBinding,
        val mCurDate: String,
        var mRequestDate: String,
        val listener: OnTimeTableItemClickListener,
        var scrollPosition: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val INITIAL_VALUE: Int = 0
        }

        /**
         * Reassigned from LikeDatabase.getInstance on every bind and read by the like lookup in
         * the coroutine.
         */
        var likeDB: LikeDatabase? = null
        /**
         * Time table item 을 view 에 바인딩 시킨다.
         * @param item ExpandableTimeTableItem
         */
        fun bind(item: ExpandableTimeTableItem?) {
            binding.tvTimeTableItemTime.text = item?.timetableResponseItem?.startTime
            binding.tvTimeTableItemTitle.text = item?.timetableResponseItem?.title

            var chunks = ArrayList<String>()
            // For a current date "a/b/c", the joined value is "abc". Fewer than three parts makes
            // the indexing throw, and any parts after the third are dropped.
            chunks = mCurDate.split("/") as ArrayList<String>
            val curDateTextView = chunks[0] + chunks[1] + chunks[2]
            Logger.info("item?.timetableResponseItem?.onairFlag : ${item?.timetableResponseItem?.onairFlag}")
            // The marker is visible only when onairFlag is "Y" and the joined date equals the
            // request date. Every other case, including a null flag, sets it to GONE, so a reused
            // row is reset either way.
            if (item?.timetableResponseItem?.onairFlag != null) {
                if(item?.timetableResponseItem?.onairFlag.equals("Y") == true) {
                    // 현재 방송 표시
                    if(curDateTextView == mRequestDate) {
                        binding.clTimeTableItemOnAir.visibility = View.VISIBLE
                        // Records this row's position in the holder's own scrollPosition.
                        this.scrollPosition = absoluteAdapterPosition
                    }else{
                        binding.clTimeTableItemOnAir.visibility = View.GONE
                    }
                }
                else binding.clTimeTableItemOnAir.visibility = View.GONE
            } else {
                binding.clTimeTableItemOnAir.visibility = View.GONE
            }

            // item must be non-null from here on. Expanded rows get the bg_main background and
            // show the guest and sub-content areas according to the item's fields. Collapsed rows
            // get bg_inactive and hide both areas.
            if (item!!.isExpand) {

                binding.clTimeTableItemParent
                    .setBackgroundColor(binding.root.context.resources.getColor(R.color.bg_main))

                // When isuse is not true, only the bora icon is hidden. The guest container keeps
                // its previous visibility unless the guest checks below show it.
                if (item.timetableResponseItem?.viewRadio?.isuse == true) {
                    binding.llTimeTableItemGuest.visibility = View.VISIBLE
                    binding.ivTimeTableItemBora.visibility = View.VISIBLE
                } else {
                    binding.ivTimeTableItemBora.visibility = View.GONE
                }

                if (!item.timetableResponseItem?.guest.isNullOrEmpty()) {
                    binding.llTimeTableItemGuest.visibility = View.VISIBLE
                    binding.tvTimeTableItemGuest.text = item.timetableResponseItem?.guest
                }

                // The sub content is hidden only when view_detail is exactly "false". A null or
                // any other value shows it.
                if (item.timetableResponseItem?.view_detail.equals("false")) {
                    binding.llTimeTableItemSubContent.visibility = View.GONE
                } else {
                    binding.llTimeTableItemSubContent.visibility = View.VISIBLE
                }

                // Child 1 of the guest layout is cast to TextView. It shows the guest text when
                // there is one and is hidden otherwise.
                if (item.timetableResponseItem?.guest.isNullOrEmpty()) {
                    (binding.llTimeTableItemGuest.getChildAt(1) as TextView).visibility =
                        View.GONE
                } else {
                    binding.llTimeTableItemGuest.visibility = View.VISIBLE
                    (binding.llTimeTableItemGuest.getChildAt(1) as TextView).visibility =
                        View.VISIBLE
                    (binding.llTimeTableItemGuest.getChildAt(1) as TextView).text =
                        item.timetableResponseItem?.guest
                }

                binding.clTimeTableItemParent
                    .setBackgroundColor(binding.root.context.resources.getColor(R.color.bg_main))

                // Child 0 of the guest layout follows viewRadio isuse, shown when true and hidden
                // otherwise.
                if (item.timetableResponseItem?.viewRadio?.isuse == true) {
                    binding.llTimeTableItemGuest.visibility = View.VISIBLE

                    binding.llTimeTableItemGuest.getChildAt(0)
                        ?.visibility = View.VISIBLE

                } else {
                    binding.llTimeTableItemGuest.getChildAt(0)
                        ?.visibility = View.GONE
                }


            } else {
                binding.clTimeTableItemParent
                    .setBackgroundColor(binding.root.context.resources.getColor(R.color.bg_inactive))
                binding.llTimeTableItemGuest.visibility = View.GONE
                binding.llTimeTableItemSubContent.visibility = View.GONE
            }

            binding.tvTimeTableItemHomepage.setOnClickListener(
                TimeTableItemClickListener(
                    this,
                    item, 0
                )
            )

            // Used to pick the night variants of the deselected icons. It is computed once here
            // and captured by the coroutine.
            val nightModeFlags = binding.root.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val notificationDrawable : Drawable?
            if(item?.timetableResponseItem?.notificationFlag.equals("Y")){
                notificationDrawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_selected, null)
            }else{
                if(nightModeFlags == Configuration.UI_MODE_NIGHT_YES){
                    notificationDrawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_deselected_night, null)
                }else{
                    notificationDrawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_deselected, null)
                }
            }

            likeDB = LikeDatabase.getInstance(binding.root.context.applicationContext)
            // A missing vodid becomes "" before the lookup. The coroutine casts the context to
            // Activity, so the holder's context must be one. It posts TimeTableLikeUpdater with 0,
            // this holder, both drawables and the item.
            val vodId = item?.timetableResponseItem?.vodid ?: ""

            // The like state is looked up off the main thread; the icons are applied on the UI thread.
            CoroutineScope(Dispatchers.IO).launch {
                // A liked vodId gets the selected icon. Otherwise the night variant is used in
                // night mode and the plain deselected icon in all other modes.
                val likeDrawable = if (isLiked(likeDB, vodId))  ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_selected, null)
                                        else {
                                            if(nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
                                              ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_deselected_night, null)
                                             else
                                              ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_deselected, null)
                                         }

                (binding.root.context as Activity).runOnUiThread(TimeTableLikeUpdater(0, this@TimeTableViewHolder , notificationDrawable, likeDrawable, item))
            }

            // A view keeps only one click listener, so this listener with 1 replaces the one with
            // 0 set above on the homepage view.
            binding.tvTimeTableItemHomepage.setOnClickListener(
                TimeTableItemClickListener(
                    this,
                    item, 1
                )
            )

            // The whole row parent gets a listener with 2.
            binding.clTimeTableItemParent.setOnClickListener(
                TimeTableItemClickListener(
                    this,
                    item, 2
                )
            )

            // The music list uses the two-argument constructor, which takes the item first and
            // then the holder.
            binding.tvTimeTableItemMusicList.setOnClickListener(
                TimeTableItemClickListener(item,this)
            )
        }

        fun setBoraView(){}

        fun setLike(division : String) {
            // Only "up" selects the filled icon; any other value shows the deselected icon,
            // using the night variant in night mode, as bind does.
            val nightModeFlags = binding.root.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val likeDrawable = if (division == "up")
                ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_selected, null)
            else if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
                ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_deselected_night, null)
            else
                ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_recommen_deselected, null)
            // The icon is applied directly, so this must run on the UI thread, as it does in the
            // payload bind.
            binding.tvTimeTableItemLike.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null)
        }

        /**
         * Only "Y" counts as on; the deselected bell uses the night variant in night mode.
         */
        fun setNotify(isNotification: String) {
            val isNotice = isNotification == "Y"
            Logger.info("isNotice : $isNotice")
            var drawable : Drawable?
            if(isNotice) {
               drawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_selected, null)
            } else if ((binding.root.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                drawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_deselected_night, null)
            } else {
                drawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.icon_timetable_notifybell_deselected, null)
            }
            (binding.root.context as Activity).runOnUiThread(Runnable {
                binding.tvTimeTableItemHomepage.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            })
        }
}
}
