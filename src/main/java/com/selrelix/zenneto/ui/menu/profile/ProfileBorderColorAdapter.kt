/*
 * Shows profile border colors in a RecyclerView and locks each row whose position is greater than
 * three times the user's level. A caller fills the list through bindList and must register a
 * BorderItemClickListener before holders are created, because onCreateViewHolder passes that
 * listener into every ViewHolder. An open row draws a transparent oval ringed in the item's color
 * and forwards taps to the listener. A locked row shows an image whose tap opens a message dialog
 * built from the permit string array.
 */
package com.selrelix.zenneto.ui.menu.profile

import app.databinding.ProfileModifyColorItemBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.viewmodel.BorderColorViewModel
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

class ProfileBorderColorAdapter(var data: LiveData<*>? = null,
                                var viewModel: BorderColorViewModel,
                                userInfo: Profile) :
    RecyclerView.Adapter<ProfileBorderColorAdapter.ViewHolder>() {

    val mUserInfo: Profile = userInfo

    var viewHolder: ViewHolder? = null

    var items: ArrayList<MenuProfileFragment.BorderColorItem>? = arrayListOf()

    var listener: BorderItemClickListener? = null

    /**
     * Clears and refills the same list instance. If itemList is null, the old items are already
     * cleared before the !! throws.
     */
    fun bindList(itemList: ArrayList<MenuProfileFragment.BorderColorItem>?) {
        if(items?.isNotEmpty() == true) {
            items?.clear()
        }
        items?.addAll(itemList!!)
    }

    override fun getItemCount(): Int {
        // Returns 0 when items has been set to null.
        return items?.size ?: 0
    }

    fun setOnBorderItemClickListener(listener: BorderItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.get(position)
        holder.bind(item!!, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding = ProfileModifyColorItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // Throws at !! unless setOnBorderItemClickListener ran first. The field keeps only the
        // most recently created holder.
        viewHolder = ViewHolder(binding, listener!!,mUserInfo)

        return viewHolder!!
    }

    class ViewHolder(
        val binding: ProfileModifyColorItemBinding,
        val listener: BorderItemClickListener,
        val userInfo: Profile
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both branches set the visibility and click listeners of both views because RecyclerView
         * reuses holders, so state left from an earlier position must be overwritten.
         */
        fun bind(item: MenuProfileFragment.BorderColorItem, position: Int) {

            // Colors at positions above level * 3 are locked
            val usrUnlockLevel = userInfo.level!! * 3

            val permitArray = itemView.context.resources.getStringArray(R.array.permit)

            // Which permit message to show, chosen by position range
            var permit:Int =0
            // Positions outside 3..7 keep index 0. permitArray needs at least two entries for
            // index 1 to exist.
            if (3<=position && position<6)    {
                permit =0
            }else if (6<=position && position<8){
                permit =1
            }

            // With level 2 the limit is 6. Positions 0 to 6 show the color ring. Position 7 is
            // locked and, being in 6..7, uses permitArray[1].
            if (position > usrUnlockLevel) {
                binding.ivMenuProfileModifyColorItem.visibility = View.VISIBLE
                binding.vMenuProfileModifyColorItem.visibility = View.GONE

                binding.ivMenuProfileModifyColorItem.setOnClickListener(View.OnClickListener {
                    showLockPopup(binding.root.context, permitArray[permit])
                })
            } else {
                binding.ivMenuProfileModifyColorItem.visibility = View.GONE
                binding.vMenuProfileModifyColorItem.visibility = View.VISIBLE
                // The view's background must be a GradientDrawable, or this cast throws
                // ClassCastException.
                val shapeDrawable = binding.vMenuProfileModifyColorItem.background as GradientDrawable
                shapeDrawable.shape =
                    GradientDrawable.OVAL
                shapeDrawable.setColor(Color.TRANSPARENT)
                // Draws a 6-pixel ring. item.border must be a string Color.parseColor accepts,
                // such as #RRGGBB, or it throws IllegalArgumentException.
                shapeDrawable.setStroke(6, Color.parseColor(item.border))
                binding.vMenuProfileModifyColorItem.background = shapeDrawable

                // The last argument tells the listener which view was tapped: 0 for the image
                // view, 1 for the ring view.
                binding.ivMenuProfileModifyColorItem.setOnClickListener(View.OnClickListener {
                    listener.onItemClick(
                        it, position, 0
                    )
                })
                binding.vMenuProfileModifyColorItem.setOnClickListener(View.OnClickListener {
                    listener.onItemClick(
                        it, position, 1
                    )
                })
            }

            // A null checked hides the mark, the same as false.
            if (item.checked == true) {
                binding.ivMenuProfileModifyCheck.visibility = View.VISIBLE
            } else {
                binding.ivMenuProfileModifyCheck.visibility = View.GONE
            }

        }

        companion object {
            const val viewType = 0
        }

        /**
         * The context must be an AppCompatActivity, since the dialog goes on its
         * supportFragmentManager. The body is the permit text followed by the
         * dialog_item_popup_msg string.
         */
        fun showLockPopup(context: Context,text : String) {
            MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK,
                    "잠긴 아이템이에요!",
                    text + context.getString(R.string.dialog_item_popup_msg)
            ).show((context as AppCompatActivity).supportFragmentManager, "")
        }
    }
}
