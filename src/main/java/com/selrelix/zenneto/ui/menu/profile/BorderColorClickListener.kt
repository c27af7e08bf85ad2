/*
 * Handles a tap on a border colour in the profile editor. Only the tapped entry of the fragment's
 * border list stays checked, all rows are redrawn so the old check clears, and the fragment
 * applies the chosen border to the preview view.
 */
package com.selrelix.zenneto.ui.menu.profile

import android.view.View
import logging.Logger

class BorderColorClickListener(val fragment: MenuProfileFragment) : BorderItemClickListener {
    override fun onItemClick(view: View, position: Int, which: Int) {
        Logger.info("marr border pos : ${MenuProfileFragment.mColorBorderList[position]}")

        // borderItemList and binding are force-unwrapped, so the fragment must have set both
        // before any tap arrives.
        for (i in 0 until fragment.borderItemList!!.size) {
            (fragment.borderItemList!![i] as MenuProfileFragment.BorderColorItem).checked = false

            if (i == position) (fragment.borderItemList!![i] as MenuProfileFragment.BorderColorItem).checked = true
        }

        if (fragment.borderAdapter != null) fragment.borderAdapter!!.notifyItemRangeChanged(
            0,
            fragment.borderItemList!!.size
        )

        fragment.changeBorder(
            fragment.binding!!.vMenuProfileModifyBG!!,
            position
        )
    }
}
