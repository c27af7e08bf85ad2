/*
 * Draws the grid of profile background colours and decides for each position whether the user's
 * level unlocks it. The rows come from bindList and the count from the fragment's static colour
 * list. Taps go to the listener set through setOnBGItemClickListener, which must be set before any
 * holder is created. Unlocked rows show a circle in the item's colour and forward taps with their
 * position. Locked rows show an image that opens a popup naming the grade required.
 */
package com.selrelix.zenneto.ui.menu.profile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.profile.model.Profile
import app.databinding.ProfileModifyColorItemBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import logging.Logger
import app.viewmodel.BackgroundViewModel

class ProfileBGColorAdapter(
    var data: LiveData<List<MenuProfileFragment.BackgroundColorItem>?>? = null,
    var viewModel: BackgroundViewModel,
    userInfo: Profile
) : RecyclerView.Adapter<ProfileBGColorAdapter.ViewHolder>() {

    var items: ArrayList<MenuProfileFragment.BackgroundColorItem>? = ArrayList()
    val mUserInfo: Profile = userInfo
    var listener: ColorItemClickListener? = null

    var viewHolder: ViewHolder? = null

    /**
     * Replaces the contents of items in place without notifying the adapter, so the caller must
     * trigger the redraw. A null argument throws at addAll.
     */
    fun bindList(items: ArrayList<MenuProfileFragment.BackgroundColorItem>?) {
        if (!this.items.isNullOrEmpty()) this.items?.clear()

        this.items?.addAll(items!!)
    }

    /**
     * The count follows mColorBGList rather than items, so bindList must first supply at least
     * that many entries or the lookup by position throws.
     */
    override fun getItemCount(): Int {
        return MenuProfileFragment.mColorBGList.size
    }

    fun setOnBGItemClickListener(listener: ColorItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(this.items!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ProfileModifyColorItemBinding = ProfileModifyColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val vh: ViewHolder = ViewHolder(binding, listener!!, mUserInfo)
        viewHolder = vh

        return vh
    }

    class ViewHolder(
        val binding: ProfileModifyColorItemBinding,
        val listener: ColorItemClickListener,
        val userInfo: Profile
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuProfileFragment.BackgroundColorItem, position: Int) {
            // The profile level must be set, because it scales the lock threshold below.
            val level: Int = userInfo.level!!

            val className: Array<String> =
                itemView.context.resources.getStringArray(R.array.grade)

            // Maps position to a grade name index: positions 3 to 5 give 0, positions 6 and 7 give
            // 1, and any other position keeps 0. For example, position 7 shows grade[1].
            var levelPosition: Int = DEFAULT_VIEW_TYPE

            if (3 <= position && position < 6) {
                levelPosition = 0
            } else if (6 <= position && position < 8) {
                levelPosition = 1
            }

            // Positions above level * 3 are shown as locked, as in the border adapter: tapping
            // opens the rank popup instead of selecting a colour.
            if (position > level * 3) {
                Logger.info("1")
                binding.ivMenuProfileModifyColorItem.visibility = View.VISIBLE
                binding.vMenuProfileModifyColorItem.visibility = View.GONE

                binding.ivMenuProfileModifyColorItem.setOnClickListener {
                    showLockPopup(itemView.context, className[levelPosition])
                }
            } else {
                Logger.info("2")
                binding.ivMenuProfileModifyColorItem.visibility = View.GONE
                binding.vMenuProfileModifyColorItem.visibility = View.VISIBLE

                // The row's background must be a GradientDrawable. It is turned into an oval that
                // is filled and stroked 6 pixels in one colour. item.background must therefore be
                // a string that Color.parseColor accepts, such as "#FF0000", or parseColor throws.
                var drawable = binding.vMenuProfileModifyColorItem.background as GradientDrawable
                drawable.shape = GradientDrawable.OVAL
                drawable.setColor(Color.parseColor(item.background))
                drawable.setStroke(6, Color.parseColor(item.background))
                binding.vMenuProfileModifyColorItem.background = drawable

                binding.ivMenuProfileModifyColorItem.setOnClickListener { listener.onItemClick(position) }
                binding.vMenuProfileModifyColorItem.setOnClickListener { listener.onItemClick(position) }
            }

            // The check mark is set in both branches so a recycled holder never keeps a stale
            // mark.
            if (item.checked) {
                binding.ivMenuProfileModifyCheck.visibility = View.VISIBLE
            } else {
                binding.ivMenuProfileModifyCheck.visibility = View.GONE
            }
        }

        /**
         * The context must be an AppCompatActivity, because the dialog is shown through its
         * support fragment manager. The grade name is placed in front of the rank message.
         */
        fun showLockPopup(context: Context, className: String) {
            val dialog: MessageDialogFragment = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK, "잠긴 아이템이에요!",
                className + context.getString(R.string.message_rank_not_eligible)
            )

            dialog.show((context as AppCompatActivity).supportFragmentManager, "")
        }

        companion object {
            const val DEFAULT_VIEW_TYPE: Int = 0
        }
    }

}
