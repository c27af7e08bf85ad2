/*
 * Lists profile characters in a RecyclerView and locks positions at or beyond the user's level
 * plus five. Items arrive through bindList, but getItemCount reads the size of
 * MenuProfileFragment.mCharacterList, so items needs at least that many entries or get(position)
 * throws. onCreateViewHolder passes the registered CharacterItemClickListener into every holder.
 * Taps go through ClickAction on locked rows and ItemClickHandler on open ones, and each receives
 * the holder and position.
 */
package com.selrelix.zenneto.ui.menu.profile

import app.databinding.ProfileModifyCharacterItemBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import com.selrelix.zenneto.ui.menu.profile.CharacterItemClickListener
import app.ui.events.ClickAction
import app.ui.events.ItemClickHandler
import app.viewmodel.CharacterViewModel
import logging.Logger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.profile.model.Profile

class ProfileCharacterAdapter(var data: LiveData<*>? = null,
                              var viewModel: CharacterViewModel,
                              userInfo: Profile) :
    RecyclerView.Adapter<ProfileCharacterAdapter.ViewHolder>() {

    val mUserInfo: Profile = userInfo

    var viewHolder: ViewHolder? = null

    var items: ArrayList<MenuProfileFragment.CharacterItem>? = arrayListOf()

    var listener: CharacterItemClickListener? = null

    /**
     * Clears and refills the existing list instance, so anything holding items keeps seeing the
     * same object.
     */
    fun bindList(itemList: ArrayList<MenuProfileFragment.CharacterItem>) {
        if(items?.isNotEmpty() == true) {
            items?.clear()
        }
        items?.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return MenuProfileFragment.mCharacterList.size
    }

    fun setOnCharacterItemClickListener(listener: CharacterItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Logger.info("ProfileCharacterAdapter onBindViewHolder")
        val item = items?.get(position)
        holder.bind(item!!, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding = ProfileModifyCharacterItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // Throws at !! unless setOnCharacterItemClickListener was called before the first holder
        // is created.
        viewHolder = ViewHolder(binding, listener!!,mUserInfo)

        return viewHolder!!
    }

    class ViewHolder(
        val binding: ProfileModifyCharacterItemBinding,
        val listener: CharacterItemClickListener,
        usersInfo: Profile
    ) : RecyclerView.ViewHolder(binding.root) {

        val userInfo: Profile = usersInfo

        /**
         * Both branches set the image and click handler because holders are reused across
         * positions.
         */
        fun bind(item: MenuProfileFragment.CharacterItem, position: Int) {

            // Characters at positions from level + 5 on are locked
            val usrUnlockLevel = userInfo.level!! + 5

            val permitArray = itemView.context.resources.getStringArray(R.array.permit)


            // With level 1 the limit is 6. Positions 0 to 5 show item.character, and position 6
            // shows mLockCharacterList[0] through the offset of 6.
            if (position >= usrUnlockLevel) {
                //잠김 퍼미션 아이템의 개수가 정해져 있고 , 잠김 퍼미션 아이템의 레벨 순이 정해져 있다는 가정하에 구현됨
                binding.ivMenuProfileModifyCharacterItem.setImageResource(MenuProfileFragment.mLockCharacterList[position - 6])
                binding.ivMenuProfileModifyCharacterItem.setOnClickListener (ClickAction(
                    this,permitArray,position,0
                )
                )
            } else {
                // For unlocked rows, character is used as a drawable resource id and must be
                // non-null.
                binding.ivMenuProfileModifyCharacterItem.setImageResource(item.character!!)
                binding.ivMenuProfileModifyCharacterItem.setOnClickListener(ItemClickHandler(
                    this,position
                ))
            }

            // A null checked hides the mark, the same as false.
            if (item.checked == true) {
                binding.ivMenuProfileModifyCharacterCheck.visibility = View.VISIBLE
            } else {
                binding.ivMenuProfileModifyCharacterCheck.visibility = View.GONE

            }

        }

        companion object {
            const val viewType = 0
        }

        /**
         * The context must be an AppCompatActivity. The message is the permit text followed by the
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
